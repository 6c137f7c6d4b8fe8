package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Facebook, Google, LINE and Twitter sign-in pages, which are not rebuilt here.
 * Started for result with the "provider" extra: an account name field, sign in and cancel. Sign in
 * returns RESULT_OK with the account's "id" (the same for a provider and name), a new "token" and
 * a "picture" path; an empty name returns RESULT_FIRST_USER with an "error"; cancel or back
 * returns RESULT_CANCELED.
 */
public class SignInActivity extends Activity {

    public EditText accountName;
    public Button signIn;
    public Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String provider = getIntent().getStringExtra("provider");
        setTitle(provider);
        accountName = new EditText(this);
        accountName.setHint("account name");
        signIn = new Button(this);
        signIn.setText("Sign in");
        cancel = new Button(this);
        cancel.setText("Cancel");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(accountName);
        page.addView(signIn);
        page.addView(cancel);
        setContentView(page);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = accountName.getText().toString().trim();
                if (name.isEmpty()) {
                    setResult(RESULT_FIRST_USER, new Intent().putExtra("error", "Enter an account name."));
                } else {
                    String id = UUID.nameUUIDFromBytes((provider + "/" + name).getBytes(StandardCharsets.UTF_8)).toString();
                    setResult(RESULT_OK, new Intent().putExtra("id", id)
                            .putExtra("token", UUID.randomUUID().toString())
                            .putExtra("picture", provider + "/" + id + ".png"));
                }
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
