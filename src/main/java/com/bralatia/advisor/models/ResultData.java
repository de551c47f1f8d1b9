package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

/** Answer of calls that only report success, such as generating an OTP. */
public class ResultData {
    @SerializedName("Data")
    private ServerResponseData serverResponseData;

    public ServerResponseData getServerResponseData() {
        return serverResponseData;
    }

    public static class ServerResponseData {
        @SerializedName("SuccessStatus")
        private boolean successStatus;

        public boolean getSuccessStatus() {
            return successStatus;
        }
    }
}
