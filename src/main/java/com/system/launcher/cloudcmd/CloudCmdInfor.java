/*
 * Wraps one server cloud command; CloudCmdManager builds a list of these and hands it to its
 * main-thread handler.
 */
package com.system.launcher.cloudcmd;

import com.braveto.protocol.PushSvc;

/**
 * 服务器下发的一条云指令
 */
public class CloudCmdInfor {

    private final PushSvc.CloudCmd mCloudCmd;

    public CloudCmdInfor(PushSvc.CloudCmd cloudCmd) {
        mCloudCmd = cloudCmd;
    }

    public PushSvc.CloudCmd getCloudCmd() {
        return mCloudCmd;
    }
}
