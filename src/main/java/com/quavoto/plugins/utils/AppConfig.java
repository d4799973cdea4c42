package com.quavoto.plugins.utils;

public class AppConfig {
    // The game id, set by the game.
    public static String appid;
}
