package com.vivo.unionsdk.cmd;

/** Hands the app's channel, read from its APK, to the game-service app. */
public class SendChannelInfoCommand extends BaseCommand {
    /**
     * The number the receiving side uses to recognise this command.
     */
    public static final int CODE = 20;

    public SendChannelInfoCommand() {
        super(CODE);
    }
}
