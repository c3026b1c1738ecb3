/*
 * Names the integer states of the call broadcasts; IN_CALL shares 1 with INCOMING_CALL and IDLE
 * shares 2 with INCOMING_SMS, so each of those pairs compares equal.
 */
package data;

/**
 * The states carried by the local "call" broadcasts. ServiceReceiver sends a ringing call as
 * TelephonyManager.CALL_STATE_RINGING (1) and anything else as -1; NotificationService sends
 * these names, so a call notification starts SOS, any other notification flashes once, and a
 * missed call turns the light off.
 */
public final class PhoneState {
    public static final int INCOMING_CALL = 1;
    public static final int IN_CALL = INCOMING_CALL;
    public static final int INCOMING_SMS = 2;
    public static final int IDLE = INCOMING_SMS;
    public static final int MISSED_CALL = 3;
}
