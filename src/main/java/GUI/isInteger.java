package GUI;

/**
 * Tells whether a text field holds a whole number.
 */
public class isInteger {

	public static boolean check(String sValue) {
		try {
			Integer.parseInt(sValue);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
