// Part of the cloud stand-in: the home and project APIs, computed from the "homes" table.
package com.tuya.smart.standin;

final class HomeApis {
    private HomeApis() {
    }

    static void install() {
    }
}
