/*
 * Holds process-wide state that activities read through the getters: the lookup collections loaded
 * at startup, a login flag, a config object and a room-change marker. onCreate reads four cached
 * objects from the "config" store with CommonUtil.getObj and casts each one to the type its field
 * expects. Logout clears the cached user data in UserInfo first and then drops the login flag.
 */
package com.fenvotra.hotelhelper;

import android.app.Application;

import com.fenvotra.hotelhelper.parser.ProjectTypeVo;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.vo.CardTypeVo;
import com.fenvotra.hotelhelper.vo.ComefromVo;
import com.fenvotra.hotelhelper.vo.ConfigVo;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.List;

public class MyApplication extends Application {


    private ConfigVo config;//系统配置
    private boolean login = false;
    private List<ComefromVo> comeF;
    private List<LiveTypeVo> comeT;
    private List<CardTypeVo> comeC;
    private ProjectTypeVo comeP;
    /**
     * Starts as "0" and changes only through setChangeRoom.
     */
    private String changeRoom="0";

    @Override
    public void onCreate() {
        super.onCreate();
        // All four loads share one try block, so if an earlier read or cast throws, the later
        // loads are skipped and those fields stay null until a setter fills them.
        try {

            comeF = (List<ComefromVo>) CommonUtil.getObj(this, "config", "comeForm");
            comeT=(List<LiveTypeVo>)CommonUtil.getObj(this, "config", "liveType");
            comeC=(List<CardTypeVo>)CommonUtil.getObj(this, "config", "cardType");
            comeP=(ProjectTypeVo)CommonUtil.getObj(this, "config", "userPart");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 换房后的标识，默认为0
     */
    public String getChangeRoom() {
        return changeRoom;
    }

    /**
     * 换房后修改标识
     * @param changeRoom  换房标识
     */
    public void setChangeRoom(String changeRoom) {
        this.changeRoom = changeRoom;
    }

    public ProjectTypeVo getComeP() {
        return comeP;
    }

    public void setComeP(ProjectTypeVo comeP) {
        this.comeP = comeP;
    }

    public List<ComefromVo> getComeF() {
        return comeF;
    }

    public void setComeF(List<ComefromVo> comeF) {
        this.comeF = comeF;
    }

    public List<LiveTypeVo> getComeT() {
        return comeT;
    }

    public void setComeT(List<LiveTypeVo> comeT) {
        this.comeT = comeT;
    }

    public List<CardTypeVo> getComeC() {
        return comeC;
    }

    public void setComeC(List<CardTypeVo> comeC) {
        this.comeC = comeC;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Calls cleanCookie first, so UserInfo's stored user data is removed before isLogin starts
     * returning false.
     */
    public void Logout() {
        cleanCookie();
        login = false;
    }

    /**
     * 清理用户缓存
     */
    public void cleanCookie() {
        UserInfo.getInstance().removeUserInfo();
    }




    public ConfigVo getConfig() {
        return config;
    }

    public void setConfig(ConfigVo config) {
        this.config = config;
    }

}
