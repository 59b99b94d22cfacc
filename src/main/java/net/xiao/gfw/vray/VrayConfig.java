/*
 * Holds trojan client settings with defaults, checks whether they are enough to start, and
 * converts them to and from the JSON kept in the trojan config file. generateTrojanConfigJSON and
 * fromJSON share their keys, so the fields survive a round trip. verify and verify_hostname are
 * both written from verifyCert, and only verify is read back.
 */
package net.xiao.gfw.vray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The trojan client settings the service runs with, written to and read from the trojan config
 * file as JSON.
 */
public class VrayConfig {
    public String localAddr = "127.0.0.1";
    public int localPort = 1080;
    public String remoteAddr = "";
    public int remotePort = 443;
    public String password = "";
    public boolean verifyCert = true;
    public boolean enableIpv6 = false;

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCert(boolean verifyCert) {
        this.verifyCert = verifyCert;
    }

    public void setEnableIpv6(boolean enableIpv6) {
        this.enableIpv6 = enableIpv6;
    }

    /**
     * trim makes a whitespace-only address or password fail. For the port, 0 or 65536 fails and
     * 443 passes. The local address and port are not checked.
     */
    public boolean isValidRunningConfig() {
        return remoteAddr != null && !remoteAddr.trim().isEmpty()
                && password != null && !password.trim().isEmpty()
                && remotePort >= 1 && remotePort <= 65535;
    }

    public String generateTrojanConfigJSON() {
        JsonObject root = new JsonObject();
        root.addProperty("run_type", "client");
        root.addProperty("local_addr", localAddr);
        root.addProperty("local_port", localPort);
        root.addProperty("remote_addr", remoteAddr);
        root.addProperty("remote_port", remotePort);
        JsonArray passwords = new JsonArray();
        // The password is written as a one-element array; fromJSON reads only element 0.
        passwords.add(password);
        root.add("password", passwords);
        JsonObject ssl = new JsonObject();
        ssl.addProperty("verify", verifyCert);
        ssl.addProperty("verify_hostname", verifyCert);
        root.add("ssl", ssl);
        root.addProperty("enable_ipv6", enableIpv6);
        return new Gson().toJson(root);
    }

    public void fromJSON(String json) {
        // Every key must be present. A missing key makes get return null, and the next call throws
        // NullPointerException; fields read before that point are already overwritten.
        JsonObject root = new Gson().fromJson(json, JsonObject.class);
        localAddr = root.get("local_addr").getAsString();
        localPort = root.get("local_port").getAsInt();
        remoteAddr = root.get("remote_addr").getAsString();
        remotePort = root.get("remote_port").getAsInt();
        password = root.getAsJsonArray("password").get(0).getAsString();
        verifyCert = root.getAsJsonObject("ssl").get("verify").getAsBoolean();
        enableIpv6 = root.get("enable_ipv6").getAsBoolean();
    }
}
