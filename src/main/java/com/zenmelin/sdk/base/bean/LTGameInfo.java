/*
 * Holds a game's version, version code and resource version, and a game type kept in a single
 * static field that all instances share. deepclone copies an instance by writing it through Java
 * serialization and reading it back.
 */
package com.zenmelin.sdk.base.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LTGameInfo implements Serializable {

    private String gameVersion;     //游戏版本
    private String gameVersionCode;       //游戏版本代码
    private String gameResVersion;  //游戏资源版本
    /**
     * This field is static, so setGameType on any instance changes the value every instance
     * returns. Serialization skips static fields, so a deepclone copy reads the same shared value.
     */
    public static String GameType = LTGameInfo.GameType_Online; //游戏类型  GameType_Online 线上版本；GameType_Console  联机版本
    public static final String GameType_Online = "1";  //线上版本
    public static final String GameType_Console = "2"; //联机版本

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getGameResVersion() {
        return gameResVersion;
    }

    public void setGameResVersion(String gameResVersion) {
        this.gameResVersion = gameResVersion;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    /**
     * Round-trips this object through an in-memory byte stream, which gives the copy its own
     * instance fields. On an IO or class-lookup failure it prints the stack trace and returns
     * null, so callers must check for null.
     */
    public LTGameInfo deepclone(){
        LTGameInfo copy = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayOutputStream= new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            copy = (LTGameInfo) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e){
            e.printStackTrace();
        }
        return copy;
    }
}
