package com.zenravex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdkall.frame.util.BitmapCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The own SDK's helpers (the frame's Utils only reads meta-data).
 */
public class Utils {
	private static String CLASS_NAME = Utils.class.getSimpleName();

	/** MD5 of the text as 32 lower-case hex digits, as passwords travel to the server. */
	public static String md5Encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
			return null;
		}
	}

	/** The file on the SD card that keeps the last account, so that it outlives the app's data. */
	private static File accountFile() {
		return new File(Environment.getExternalStorageDirectory(), Constants.File_Constants.ACCOUNT_PASSWORD_FILE);
	}

	/** Keeps the account name only: other apps can read the SD card, so the password stays in the app's own data. */
	public static void writeAccount2SDcard(String userAccount) {
		if (userAccount == null
				|| !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		try {
			File file = accountFile();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(userAccount.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
		}
	}

	/** The account saved by writeAccount2SDcard, or null. */
	public static String getAccountFromSDcard() {
		File file = accountFile();
		if (!file.isFile()) {
			return null;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String userAccount = in.readLine();
			in.close();
			return userAccount;
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
			return null;
		}
	}

	/** Opens the system installer for a downloaded game package. */
	public static void installPackage(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
		}
	}

	public static void toastInfo(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 帐号：6-20位字母或数字，以字母开头. */
	public static Pair<Boolean, String> validUserName(String userName) {
		boolean valid = userName != null && userName.matches("^[a-zA-Z][a-zA-Z0-9]{5,19}$");
		return new Pair<Boolean, String>(valid, valid ? "" : Constants.Msg_Constants.MSG_ACCOUNT_INPUT);
	}

	/** 密码：6-20位字母或数字. */
	public static Pair<Boolean, String> validPassWord(String password) {
		boolean valid = password != null && password.matches("^[a-zA-Z0-9]{6,20}$");
		return new Pair<Boolean, String>(valid, valid ? "" : Constants.Msg_Constants.MSG_PWD_INPUT);
	}

	/** Lets only letters and digits into an account or password field; the field's other filters stay. */
	public static void inputAccountOrPsw(EditText editText) {
		InputFilter[] filters = editText.getFilters();
		filters = Arrays.copyOf(filters, filters.length + 1);
		filters[filters.length - 1] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String text = source.subSequence(start, end).toString();
				String kept = text.replaceAll("[^a-zA-Z0-9]", "");
				return kept.equals(text) ? null : kept;
			}
		};
		editText.setFilters(filters);
	}

	/** The delete icon shows while the field holds text. */
	public static void inputPswShowDelete(final ImageView delete, EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** Pressed and normal images from douwan_res/. */
	public static Drawable getStateListDrawable(Context context, String pressedName, String normalName) {
		return BitmapCache.getStateListPatchDrawable(context, pressedName, normalName, false);
	}

	/** Pressed and normal colours, rounded. */
	public static Drawable getColorList(Context context, int pressedColor, int normalColor) {
		return BitmapCache.getInstance().getStateCornerListDrawable(context, normalColor, pressedColor, 7);
	}

	/** Full-width characters to half-width, so that mixed text lines up. */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void openApplication(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** The amounts a pay channel offers ("10,30,50"). */
	public static List<String> payMoneyList(PayChannelList payChannelList) {
		List<String> list = new ArrayList<String>();
		if (payChannelList != null && payChannelList.money != null) {
			for (String money : payChannelList.money.split(",")) {
				if (money.trim().length() > 0) {
					list.add(money.trim());
				}
			}
		}
		return list;
	}

	/** Reports the user's action (request 17); called off the main thread. */
	public static void sendUserAction(Context context, UserAction userAction) {
		GetDataImpl.getInstance(context).userAction(userAction);
	}

	/**
	 * Whether the notice id was shown already, as kept under key in the SD-card file path
	 * (Constants.File_Constants); an id not kept yet is kept now.
	 */
	public static boolean ifExistNoticeId(Context context, String path, String key, String noticeId) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		Properties shown = new Properties();
		try {
			if (file.isFile()) {
				FileInputStream in = new FileInputStream(file);
				shown.load(in);
				in.close();
			}
			if (noticeId.equals(shown.getProperty(key))) {
				return true;
			}
			shown.setProperty(key, noticeId);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			shown.store(out, null);
			out.close();
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e);
		}
		return false;
	}
}
