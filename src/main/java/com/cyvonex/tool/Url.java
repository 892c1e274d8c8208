package com.cyvonex.tool;

/**
 * The backend's one endpoint. Every call is a form post to SYSTEM_URL. It comes from the setting
 * "tourongzj.server" (a system property), so a run points it at its own server.
 */
public class Url {
    public static String SYSTEM_URL = System.getProperty("tourongzj.server",
            "http://127.0.0.1:8080/world/api/mobile/center");
}
