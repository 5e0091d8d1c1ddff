/*
 * Holds one server's name, its primary and alternate address and port as strings, and an id and a
 * state.
 */
package com.evmeren.rxjh;

class Server {
	public String m_name = null;
	public String m_ip = null;
	public String m_port = null;
	public String m_ip2 = null;
	public String m_port2 = null;
	public int m_id = 0;
	public int m_state = 0;
	
	public String toString() {
		return "name=" + m_name + " ip=" + m_ip +":"+m_port + " ip2=" + m_ip2 +":"+m_port2;
	}

}
