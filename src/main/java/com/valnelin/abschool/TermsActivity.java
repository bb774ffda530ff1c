/*
 * Shows the agreement text from a raw resource. It reads the whole resource into memory in
 * 4096-byte chunks, decodes it as UTF-8 and sets it on txt_agreement. A read error is logged, and
 * txt_agreement is left as the layout set it.
 */
package com.valnelin.abschool;

import android.os.Bundle;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The membership agreement, shown from the sign-up screen.
 */
public class TermsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);

		try {
			InputStream in = getResources().openRawResource(R.raw.agreement);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) > 0;) out.write(buffer, 0, read);
			in.close();
			((TextView) findViewById(R.id.txt_agreement)).setText(out.toString("UTF-8"));
		} catch (Exception e) {
			logPrintStackTrace(e);
		}
	}
}
