/*
 * Stand-in for xUtils 2's HttpException, which no package registry here serves: the request
 * failure handed to GetJsonListener.onFailed.
 */
package com.lidroid.xutils.exception;

/**
 * Keeps only a cause constructor, unlike xUtils 2, whose HttpException also takes messages and
 * reports getExceptionCode.
 */
public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
