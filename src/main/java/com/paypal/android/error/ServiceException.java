/*
 * A checked exception that carries only a message, with no cause.
 */
package com.paypal.android.error;

public final class ServiceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ServiceException(String message)
	{
		super(message);
	}
}
