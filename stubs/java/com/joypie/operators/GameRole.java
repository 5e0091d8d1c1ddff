package com.joypie.operators;

/**
 * Stand-in for the operator library's role record (not served by any registry): the fields
 * MainActivity fills from the engine.
 */
public class GameRole {
	public int id;
	public int level;
	public String name;
	public int serverId;
	public String serverName;
	public int vip;
	public int yuanbao;
	public String guildName;
}
