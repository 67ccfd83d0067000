/*
 * Sends a Request2 through an HttpStack and loops, one attempt per pass, until it returns a
 * NetworkResult or throws. A 2xx status or a 304 succeeds. Any other status is raised as an
 * IOException inside the try, so a single catch block sorts it into a retryable or a final error.
 * Each retry goes through attemptRetry, which counts attempts on the request's RetryPolicy and
 * throws the given exception once maxRetries is passed.
 */
package com.misadex;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RetryingNetwork implements Network
{
	
	public static final int INITIAL_ATTEMPT = 0;
	
	/**
	 * An HTTP stack abstraction.
	 */
	public final HttpStack httpStack;
	
	/**
	 * @param httpStack HTTP stack to be used
	 */
	public RetryingNetwork(BaseHttpStack httpStack)
	{
		new ArrayList<>();
		new ArrayList<>(64);
		this.httpStack = httpStack;
	}
	
	@Override
	public NetworkResult performRequest(Request2 request) throws RetryException
	{
		long requestStart = SystemClock.elapsedRealtime();
		while (true)
		{
			List         responseHeaders      = Collections.emptyList();
			RawResponse  httpResponse         = null;
			byte[]       responseContents     = null;
			int          statusCode           = 0;
			
			RetryException exception;
			try
			{
				// 发送网络请求
				Map<String, String> headers = Collections.emptyMap();
				// No extra headers are added, so the stack sends the request as built.
				httpResponse = httpStack.executeRequest(request, headers);
				
				statusCode = httpResponse.statusCode;
				responseHeaders = Collections.unmodifiableList(httpResponse.headers);
				
				if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED)
				{
					// The true flag marks the result as not modified, and it is returned before
					// any content is read.
					return new NetworkResult(HttpURLConnection.HTTP_NOT_MODIFIED, true, SystemClock.elapsedRealtime() - requestStart, responseHeaders);
				}
				
				if (httpResponse.content != null)
				{
					// Only a RequestWrapper can read the body; for any other request
					// responseContents stays null, so an error status for it is treated as a
					// network failure and retried.
					if (request instanceof RequestWrapper)
					{
						responseContents = ((RequestWrapper) request).readContent(httpResponse);
					}
				} else
				{
					// Add 0 byte response as a way of honestly representing a
					// no-content request.
					responseContents = new byte[0];
				}
				
				if (SystemClock.elapsedRealtime() - requestStart > 3000L)
				{
					int retryCount = request.retryPolicy.currentRetryCount;
				}
				
				// Statuses from 200 to 299 succeed, 204 for example; any other status, such as
				// 404, is raised here and classified in the IOException catch.
				if (statusCode < HttpURLConnection.HTTP_OK || statusCode > 299)
				{
					throw new IOException();
				}
				
				return new NetworkResult(statusCode, false, SystemClock.elapsedRealtime() - requestStart, responseHeaders);
			} catch (SocketTimeoutException e)
			{
				// 失败，重试
				exception = new SocketRetryException();
				attemptRetry("socket", request, exception);
			} catch (MalformedURLException e)
			{
				throw new RuntimeException("" + request.getUrl(), e);
			} catch (IOException e)
			{
				// 处理 400 和 500 的服务器响应错误，以及 401 和 403 授权重试错误
				
				if (httpResponse == null)
				{
					// No response at all means the connection failed before a status arrived, and
					// this case is not retried.
					throw new NetworkError(e);
				}
				statusCode = httpResponse.statusCode;
				
				Log.e("GT-Volley", LogFormat.buildMessage("%s Unexpected response code %d for %s", e.getMessage(), statusCode, request.getUrl()));
				if (responseContents != null)
				{
					NetworkResult networkResponse = new NetworkResult(statusCode, false, SystemClock.elapsedRealtime() - requestStart, responseHeaders);
					
					// 401 and 403, and also the redirects 301 and 302, are all retried as auth
					// failures.
					if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
							statusCode == HttpURLConnection.HTTP_FORBIDDEN)
					{
						exception = new AuthRetryException(networkResponse);
						attemptRetry("auth", request, exception);
					} else if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
							statusCode == HttpURLConnection.HTTP_MOVED_PERM)
					{
						exception = new AuthRetryException(networkResponse);
						attemptRetry("auth", request, exception);
					} else if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode <= 499)
					{
						// Don't retry!
						throw new ServerRetryException(networkResponse);
					} else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && statusCode <= 599)
					{
						// Retry 服务器错误.
						if (!request.shouldRetryServerErrors)
						{
							// A 5xx status is retried only when the request opts in through
							// shouldRetryServerErrors; otherwise it fails at once.
							throw new ServerRetryException(networkResponse);
						}
						exception = new ServerRetryException(networkResponse);
						attemptRetry("server", request, exception);
					} else
					{
						// 其他状态码不重试，直接抛出服务器错误
						throw new ServerRetryException(networkResponse);
					}
				} else
				{
					// A status error with no body read lands here and is retried as a network
					// failure.
					exception = new NetworkRetryException(e);
					attemptRetry("network", request, exception);
				}
			}
		}
	}
	
	/**
	* 增加请求的重试次数，超过最大重试次数时抛出提供的异常
	  */
	public static void attemptRetry(String logPrefix, Request2 request,
			RetryException exception) throws RetryException
	{
		RetryPolicy policy        = request.retryPolicy;
		int         oldTimeout    = policy.currentTimeoutMs;
		try
		{
			// The count lives on the request's policy and persists across attempts; with
			// maxRetries 2 the third failure raises the count to 3 and rethrows, so a request gets
			// at most maxRetries + 1 attempts.
			int attemptNum = ++policy.currentRetryCount;
			policy.currentTimeoutMs = oldTimeout + (int) (oldTimeout * 0F);
			if (attemptNum > policy.maxRetries)
			{
				throw exception;
			}
		} catch (RetryException e)
		{
			int attemptNum = policy.currentRetryCount;
			int logLevel = DebugFlags.level;
			throw e;
		}
		int logLevel = DebugFlags.level;
	}
}
