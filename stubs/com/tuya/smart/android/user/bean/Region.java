// Stand-in for the maker's SDK: the regions (data centres) an account of a country can live in.
package com.tuya.smart.android.user.bean;

import java.util.ArrayList;
import java.util.List;

public class Region {
    private List<Server> servers = new ArrayList<>();

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    /** One region: its code and the name shown. */
    public static class Server {
        private String server;
        private String name;

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
