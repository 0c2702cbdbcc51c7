/*
 * Plain data holder for one timing record with a process ID, start flag, two durations, target
 * module, error code and match ID. Unlike the other beans here, it does not extend ResultBean and
 * does nothing beyond its getters and setters.
 */
package com.talletia.mspice.entity.json;

public class InsightBean {
    private String insightProcID = "";// 流程ID

    private int isStartModule = 0;// 是否开始标志

    private long msRunTimeConsuming = 0; // 耗时

    private int targetModule = 0; // 目标模块

    private long msProcessingTime = 0; // 运行时间

    private int errorID = 0; // 错误码

    /**
     * Only matchID starts as null; insightProcID starts as "" and every numeric field starts at 0,
     * so readers must handle a null matchID.
     */
    private String matchID = null; // 关联ID
    
    public int getErrorID() {
        return errorID;
    }

    public String getInsightProcID() {
        return insightProcID;
    }
    
    public int getIsStartModule() {
        return isStartModule;
    }

    public String getMatchID() {
        return matchID;
    }

    public long getMsProcessingTime() {
        return msProcessingTime;
    }

    public long getMsRunTimeConsuming() {
        return msRunTimeConsuming;
    }

    public int getTargetModule() {
        return targetModule;
    }

    public void setErrorID(int errorID) {
        this.errorID = errorID;
    }

    public void setInsightProcID(String insightProcID) {
        this.insightProcID = insightProcID;
    }
    

    public void setIsStartModule(int isStartModule) {
        this.isStartModule = isStartModule;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }


    public void setMsProcessingTime(long msProcessingTime) {
        this.msProcessingTime = msProcessingTime;
    }

    public void setMsRunTimeConsuming(long msRunTimeConsuming) {
        this.msRunTimeConsuming = msRunTimeConsuming;
    }

    public void setTargetModule(int targetModule) {
        this.targetModule = targetModule;
    }

}
