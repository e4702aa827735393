/*
 * Builds a non-cancelable rating prompt with three buttons and shows it on demand. The constructor
 * creates the dialog once and keeps it in a field, and show displays that same instance. "Needs
 * Work" and "Love it!" both commit a "rate_app" flag to the default shared preferences before
 * acting, while "Later" writes nothing. "Later" and "Needs Work" also finish the given activity.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

public final class RateAppDialog // A Dialog to get rating from the users for the app
{
    /**
     * Default shared preferences of the given context, where the button handlers record the
     * "rate_app" flag.
     */
    private SharedPreferences preferences;
    AlertDialog dialog;


    @Override
    protected final Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public RateAppDialog(Context context, Activity act)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AlertDialog.Builder builder;

        // The Holo light panel theme needs the two-argument builder constructor, available from
        // Honeycomb on, so older devices get the default theme.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Panel);
        else
            builder = new AlertDialog.Builder(context);


        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("We are constantly working to improve this app for you. Please help us by giving your valuable feedback.\n\nHow about sharing your experience?" )
                .setCancelable(false)
                .setNegativeButton("Later", new DialogInterface.OnClickListener()
                {
                            public final void onClick(final DialogInterface dialog, final int id)
                            {
                                dialog.cancel();
                                // No preference is written here, so "rate_app" keeps whatever
                                // value it had before.
                                act.finish();
                            }
                        }) // Pressing Negative Button on the Dialog
                .setNeutralButton("Needs Work", new DialogInterface.OnClickListener()
                {
                    public final void onClick(final DialogInterface dialog, final int id)
                    {
                        final SharedPreferences.Editor editor=preferences.edit();
                        editor.putBoolean("rate_app", true);
                        // commit writes synchronously, so the flag is on disk before the chooser
                        // or store activity takes over.
                        editor.commit();
                        final android.content.Intent emailIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                        // The "message/rfc822" type narrows the chooser to apps that handle email,
                        // with the recipient and a subject built from the app name filled in.
                        emailIntent.setType("message/rfc822");

                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for " + context.getString(R.string.app_name));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        context.startActivity(android.content.Intent.createChooser(emailIntent,
                                "Choose"));
                        dialog.cancel();
                        // Finishing the calling activity right after starting the chooser means
                        // the user does not come back to it.
                        act.finish();
                    }
                }) // Pressing Neutral button on the Dialog
                .setPositiveButton("Love it!", new DialogInterface.OnClickListener()
                {
                    public final void onClick(final DialogInterface dialog, final int id)
                    {
                        final SharedPreferences.Editor editor=preferences.edit();
                        editor.putBoolean("rate_app", true);
                        editor.commit();
                        // The market scheme needs an app store to handle it; with none installed
                        // nothing opens and the dialog still closes.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName())));//Go to url
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Unlike the other two buttons, this one leaves the calling activity
                        // running.
                        dialog.cancel();
                    }
                });
        // Created here rather than in show, so repeated show calls reuse this one dialog.
        dialog = builder.create();

    }

	@Override
	public final boolean equals(final Object o) {
		return super.equals(o);
	}

	@Override
	public final int hashCode() {
		return super.hashCode();
	}

	@Override
	public final String toString() {
		return super.toString();
	}

    public final void show() {
        try {
            // Any exception from dialog.show, such as one thrown when the window can no longer be
            // shown, is caught so the caller is not interrupted.
            dialog.show();
        } catch (Exception p) {
            // failures to show the dialog are ignored
        }
    }

}
