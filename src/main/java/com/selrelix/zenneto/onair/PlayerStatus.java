package com.selrelix.zenneto.onair;

/** The live player's states as OnairToolBar names them. */
public enum PlayerStatus {
    STOP,
    LOADING
}
