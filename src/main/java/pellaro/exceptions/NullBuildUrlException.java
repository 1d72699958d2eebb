/*
 * Checked exception that carries only a caller-supplied message, with serialVersionUID fixed at 1.
 */
package pellaro.exceptions;

public class NullBuildUrlException extends Exception{
	private static final long serialVersionUID = 1L;

	public NullBuildUrlException(String errorMessage) {
		super(errorMessage);
	}
}
