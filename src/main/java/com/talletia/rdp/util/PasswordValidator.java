package com.talletia.rdp.util;

/** The strong-password rule of the password change: letters and digits, both present. */
public class PasswordValidator {

	public static boolean isValid(String password) {
		boolean letter = false;
		boolean digit = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (Character.isLetter(c)) {
				letter = true;
			} else if (Character.isDigit(c)) {
				digit = true;
			}
		}
		return letter && digit;
	}
}
