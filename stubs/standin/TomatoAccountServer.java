package standin;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Tomato account server, a sign-in service that is not rebuilt here. Accounts are
 * kept in memory for the process; mid and token are made from what was typed and sent; the code
 * that a reset "mails" is written to the log under this class's tag.
 */
public final class TomatoAccountServer {

    public static final String TAG = "TomatoAccountServer";

    /** A refusal; its message is what the server says. */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private TomatoAccountServer() {
    }

    /** Returns {mid, token} of the new account. */
    public static synchronized String[] register(String email, String password) throws Refusal {
        if (passwords.containsKey(email)) {
            throw new Refusal("This email is already registered.");
        }
        passwords.put(email, password);
        return login(email, password);
    }

    /** Returns {mid, token}: the mid is the account's, the token new on each login. */
    public static synchronized String[] login(String email, String password) throws Refusal {
        if (!password.equals(passwords.get(email))) {
            throw new Refusal("Wrong email or password.");
        }
        String mid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        return new String[]{mid, UUID.randomUUID().toString()};
    }

    public static synchronized void sendCode(String email) throws Refusal {
        if (!passwords.containsKey(email)) {
            throw new Refusal("No account has this email.");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        Log.i(TAG, "code for " + email + ": " + code);
    }

    public static synchronized void resetPassword(String email, String code, String password) throws Refusal {
        if (!code.equals(codes.get(email))) {
            throw new Refusal("Wrong code.");
        }
        codes.remove(email);
        passwords.put(email, password);
    }
}
