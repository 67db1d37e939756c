/*
 * Shows a three-field password form for the old, new and confirmed password. onCreate only binds
 * the inputs and gives the submit button a shared ActionClickListener holding this activity. That
 * listener works through the public inputs, session and submitting flag, and no request is sent
 * from here.
 */
package com.ixdaza.app.ui.profile;

import app.ui.base.ActionClickListener;
import app.ui.base.BaseGameActivity;
import com.ixdaza.app.R;
import session.SessionManager;

import android.os.Bundle;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

public class ChangePasswordActivity extends BaseGameActivity {

    public TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;
    public SessionManager session;
    /**
     * Starts false and is not changed anywhere in this class.
     */
    public boolean submitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        session = new SessionManager(this);

        setupToolbar("Change Password");

        oldPasswordInput = findViewById(R.id.btn_old_password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmPasswordInput = findViewById(R.id.btn_confirm_password);
        submitButton = findViewById(R.id.txtBtn);

        submitButton.setOnClickListener(new ActionClickListener(10, this));
    }
}
