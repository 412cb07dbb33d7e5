/*
 * Wraps a response's header string and its body stream. readBytes, string and stream all use the
 * same InputStream, so whichever reads first consumes the body and close ends it. string uses the
 * charset from the headers and falls back to StreamUtils' default reading when no charset is
 * given.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class ResponseStreamBody implements ResponseBody {
	public final String headers;
	public final InputStream stream;

	public ResponseStreamBody(String headers, InputStream stream) {
		this.headers = headers;
		this.stream = stream;
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

	@Override
	public byte[] readBytes() throws IOException {
		return StreamUtils.readBytes(stream);
	}

	@Override
	public InputStream stream() throws IOException {
		return stream;
	}

	@Override
	public String string() throws IOException {
		final String charset = HeaderUtils.parseSubValue(headers, "charset", null);
		if (TextUtils.isEmpty(charset)) {
			return StreamUtils.readString(stream);
		}
		return StreamUtils.readString(stream, charset);
	}
}
