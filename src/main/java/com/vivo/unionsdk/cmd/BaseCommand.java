package com.vivo.unionsdk.cmd;

/** A command for the game-service app: its code and its parameters. */
public abstract class BaseCommand {
    private final int code;
    private String params;

    /**
     * The code is fixed per instance; params stay null until setParams is called.
     */
    protected BaseCommand(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
