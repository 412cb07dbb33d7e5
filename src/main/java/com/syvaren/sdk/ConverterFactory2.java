/*
 * Creates typed success and failure results from a response; DEFAULT is a ConverterFactory.
 */
package com.syvaren.sdk;

import java.lang.reflect.Type;

public interface ConverterFactory2 {
	ConverterFactory2 DEFAULT = new ConverterFactory();

	<S, F> Result<S, F> createConverter(Type successType, Type errorType, Response retrofit, boolean gson) throws Exception;
}
