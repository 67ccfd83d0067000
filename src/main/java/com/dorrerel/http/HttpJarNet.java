/*
 * Builds HttpURLConnection requests, sends them and turns each response into a RequestCallBackInfo
 * result. runGetHttp goes through getConnectionHelper, which layers the instance's timeouts,
 * optional json and gzip headers, X-API auth headers read from shared preferences and a stored
 * If-Modified-Since value onto a connection from getConnectionHelperByExportBase. runPostHttpJson
 * instead prepares its connection with setConnectionParam and writes the body itself. Both hand
 * the connection to explanHttpResponse, which reads the status and the error stream or the
 * (gzip/deflate-decoded) body, then disconnects. PostParameterArray and PostParameter hold
 * key/value pairs for a post and record whether any value is a file.
 */
package com.dorrerel.http;

import android.annotation.SuppressLint;
import android.os.Build;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.FileManager;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppConfig;
import com.misadex.AppUtils2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpJarNet
{
    /**
     * Status code that explanHttpResponse returns at once, without filling the result, so that
     * callers can pass it to checkUserAuthenticate.
     */
    public static final int g_httpUserAuthenticateCode = 489;
    /**
     * Static and mutable, in milliseconds; read by the constructor and by setConnectionParam, so a
     * change affects only instances created afterwards but every later runPostHttpJson call.
     */
    public static int g_networkDefaultTimeout = 10000;

    /**
     * Charset name used to decode response text when no charset is given and to encode post
     * bodies; it is assigned in the static block below.
     */
    public static String SystemDataEncod;
    /**
     * Lookup table indexed by a 4-bit value (0 to 15), giving its uppercase hex digit as an ASCII
     * byte.
     */
    public final static byte[] hex = "0123456789ABCDEF".getBytes();
    /**
     * Stays false until a setTimerOut overload runs; runGetHttp checks it so that it applies its
     * own timeouts only when the caller has set none.
     */
    public boolean isSetTimerOut = false;
    /**
     * 网络连接超时时间
     */
    public int connectionTimerOut;
    /**
     * Read timeout in milliseconds; the constructor makes it twice the connect timeout.
     */
    public int connectionResponseTimerOut;
    /**
     * When false, explanHttpResponse checks only the status code and never reads the body or the
     * error stream.
     */
    public boolean isGetResultData;
    public boolean m_resultReplayEntry; //返回结果有效标志
    public boolean m_resultJson;        //是否json参数传递
    public boolean m_downOpenGzip;      //下载开启gzip压缩
    public boolean m_uploadOpenGzip;    //上传开启Gzip压缩
    public String  m_Last_Modified;       //Last_Modified 文件下载更新时间
    
    /**
     * Post提交时发送的内容组装专用组件
     */
    public PostParameterArray contentProducer_PostParmes;
    
    /**
     * Passed as the multipart boundary only for POST requests built by getConnectionHelper; it
     * stays empty until a caller assigns it.
     */
    public String BOUNDARY;                    //分割线
    public String EndSplite ;                  //换行符
    
    static
    {
    	// Runs once when the class loads, so every static helper sees a charset before its first
    	// use.
    	SystemDataEncod = "UTF-8";
    }
    
    /**
     * 初始化内部数据
     */
    public HttpJarNet()
    {
    	isGetResultData = true;
    	// With the default of 10000 ms this gives a 10000 ms connect timeout and, on the next
    	// line, a 20000 ms read timeout.
    	connectionTimerOut = g_networkDefaultTimeout;
        connectionResponseTimerOut = connectionTimerOut * 2;
        m_Last_Modified = null;
        m_resultReplayEntry = true;
        m_resultJson = false;
        m_downOpenGzip = false;
        m_uploadOpenGzip = false;
        contentProducer_PostParmes = null;
        BOUNDARY ="";
        EndSplite = "\r\n";      
    }
    /**
     * 系统默认的https主机名验证器
     */
    private final static HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 使用系统默认校验的https主机名验证器
     */
    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() 
    {
        // Delegates to the default verifier captured when the class loaded, so the check stays the
        // platform's own even if the process-wide default is replaced later.
        public boolean verify(String hostname, SSLSession session) 
        {
            return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    };
    
    /**
     * 转化二进制数据到字符
     * @param raw
     * @return 字符信息
     */
    public static String Bytes2HexString(byte[] raw)
    {
        // Each byte becomes two characters, high nibble first; the & 0xf masks off the sign bits
        // that >> copies in. For example, byte -1: (-1 >> 4) & 0xf = 15 and -1 & 0xf = 15, giving
        // "FF".
        byte[] hex2 = new byte[2 * raw.length];
        for (int i = 0; i < raw.length; i++)
        {
            hex2[i * 2] = hex[(raw[i] >> 4) & 0xf];
            hex2[i * 2 + 1] = hex[raw[i] & 0xf];
        }
        return new String(hex2);
    }
    
    /**
     * 由文本流获取整体String,仅适用于少量数据的获取，<br>
     * 大量数据可能由于内存大小的限制，出现溢出的异常!<br>
     * @param streamIn stringIn文本流，将一直读取至文件结束<br>
     * @param charType 字符串由流转换时的编码,null为默认编码方式"UTF-8"<br>
     * @return 整体字符信息,null为异常
     */
    public static String GetFileDataString(InputStream streamIn, String charType) 
    {
        // Reads the whole stream into memory in 1024-byte chunks and decodes it in one step, so a
        // multi-byte character split across chunks still decodes correctly. The input stream is
        // not closed here; explanHttpResponse closes it after the call.
        String strData = null;
        ByteArrayOutputStream swapStream = null;
        int len;
        
        if (streamIn == null)
        {
            return null;
        }
        
        // A null or empty charset falls back to SystemDataEncod.
        if (charType == null || charType.equals(""))
        {
            //默认系统编码
            charType = SystemDataEncod;
        }
        
        try
        {
            swapStream = new ByteArrayOutputStream();
            
            // 定义读取长度缓冲  
            byte[] byte_buff = new byte[1024];
            //将数据写到内存中去  
            while ((len = streamIn.read(byte_buff)) != -1)
            {
                swapStream.write(byte_buff, 0, len);
            }
            //将缓冲区中的数据转为字符串  
            strData = new String(swapStream.toByteArray(), charType);
        }
        catch (Exception ex)
        {
            // A read failure or an unsupported charset name gives null instead of partial text.
            return null;
        }
        finally
        {
            if (swapStream != null)
            {
                try
                {
                    swapStream.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return strData;
    }
    
    
    /**
     *  GZIP压缩保存方法
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径 - 输出
     * @param maxBytes 取最后的数据字节数量,0表示完整压缩,否则只压缩目标字节位的数据(从后至前)
     * @return 成功返回文件路径,否则为空
     */
    public static String compressGzipFile(String sourcePath,String targetPath,long maxBytes)
    {
        //检查源文件是否存在
        if(!FileManager.getInstance().checkFile(sourcePath))
        {
            //无此文件,不做任何处理
            return "";
        }
        
        try
        {
            // The target file is created before the source is read, so any failure after this
            // point goes to the catch block, which deletes it.
            File target_file = FileManager.getInstance().creatNewFile(targetPath);        
            
            BufferedOutputStream gzipout = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(target_file)));        

            RandomAccessFile rfile = new RandomAccessFile(sourcePath,"r");

            byte[] temp_staic = new byte[2048];
            
            // Compresses either the whole file or only its tail. For example, a 5000-byte source
            // with maxBytes 2000 seeks to 3000 and compresses the last 2000 bytes; with maxBytes
            // 0, or maxBytes of 5000 or more, all 5000 bytes are compressed.
            int len = 0;
            //最大字节数存在限制，起始位置进行偏移
            if(maxBytes >0 && rfile.length() > maxBytes)
            {
                //先指定读取起始位置
                rfile.seek(rfile.length() - maxBytes);                
            }
            
            len = rfile.read(temp_staic,0, 2048);
            // RandomAccessFile.read returns -1 at end of file, which ends the loop.
            while (len > 0)
            {
                //压缩数据进行保存
                gzipout.write(temp_staic,0,len);
                len = rfile.read(temp_staic,0, 2048);
            }
            
            //资源释放
            rfile.close();
            // Closing the buffered stream flushes it and closes the GZIP stream, which writes the
            // gzip trailer; the file is not a complete gzip file until this runs.
            gzipout.close();
            
            return target_file.getAbsolutePath();
        }
        catch(Exception e)
        {
            AppLogs.printException(e);
            //失败时清除遗留物
            try
            {
                FileManager.getInstance().deleteFile(targetPath);
            }
            catch(Exception ex)
            {
                AppLogs.printException(ex);
            }
        }
        
        //异常返回空值
        return "";
    }
    
    /**
     * 设置http服务器授权信息,通过SharePreferenceHelp保存的<br>
     * userid, dorrerelPassApitoken进行构造
     * @param httpConn http请求连接
     * @return 原始httpConn
     */
    public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection httpConn)
    {
        //使用userid, dorrerelPassApitoken进行构造
        SharePreferenceHelp spHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        // Both values come from shared preferences through the application instance, so they
        // reflect whatever was saved last.
        String userid = spHelp.getStringValue("userid");
        String apitoken = spHelp.getStringValue("dorrerelPassApitoken");
        
        return setHttpAuthenticateToken(httpConn,userid,apitoken);
    }
    
    /**
     * 构造http用户认证字段
     * @param httpConn 原始http链接
     * @param userid 用户id
     * @param apitoken 用户token
     * @return 原始http链接
     */
    public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection httpConn,String userid, String apitoken)
    {
        // 请求头
        httpConn.setRequestProperty("X-API-USERID", userid);
        
        // A missing token is sent as an empty X-API-TOKEN header, so the header is still present;
        // userid is passed on unchanged.
        if(apitoken == null)
        {
            apitoken = "";
        }
        httpConn.setRequestProperty("X-API-TOKEN", apitoken);
        
        // The same user-agent string is also sent as a custom header, apart from any User-Agent
        // header set elsewhere.
        httpConn.setRequestProperty("X-API-UA", getUserAgent());

        return httpConn;
    }

    /**
     * isLongConn is not read; both the connect and read timeouts are fixed at 20000 ms.
     */
    public static HttpURLConnection setHttpDefaultTimerOut(HttpURLConnection httpConn,boolean isLongConn)
    {
        httpConn.setConnectTimeout(20000);
        httpConn.setReadTimeout(20000);
        return httpConn;
    }
    
    public static void disableConnectionReuseIfNecessary()
    {
        try
        {
            // Build.VERSION.SDK is a string, so it is parsed first; at API level 8 or lower
            // keep-alive is turned off for the whole process. A parse failure is ignored and
            // leaves the setting unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) <= 8)
            {

                System.setProperty("http.keepAlive", "false");
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Sets up, but does not connect, a connection for GET or POST. On any exception it returns
     * null; the one exception is when disconnect itself also throws, in which case the partly
     * configured connection is returned. A null IsStableNetGet on a POST throws while unboxing and
     * also ends in null.
     */
    public static HttpURLConnection getConnectionHelperByExportBase(String para_url, Boolean IsStableNetGet, boolean IsPost,String boundary, boolean isSetUserAgent)
    {
        HttpURLConnection httpConn = null;
        try
        {
            
        	disableConnectionReuseIfNecessary();
        	
            URL url = new URL(para_url);
            
            if ("https".equals(url.getProtocol()))
            {
            	httpConn = (HttpsURLConnection) url.openConnection();
            }
            else
            {
            	httpConn = (HttpURLConnection) url.openConnection();
            }
            
            httpConn.setDoInput(true);
            // 是否允许自动重定向
            httpConn.setInstanceFollowRedirects(true);

            // 请求头
            
            if(isSetUserAgent)
            {
                try
                {
                    httpConn.setRequestProperty("User-Agent", getUserAgent());
                }
                catch (Exception e)
                {
                }
            }

            // Asks the server to close the connection after this response.
            httpConn.setRequestProperty("Connection", "Close"); 
            httpConn.setRequestProperty("Charset", "UTF-8");
            
            // POST disables caching and picks the Content-Type: multipart with the given boundary
            // when IsStableNetGet is true, otherwise form-urlencoded. Inside this branch the
            // IsPost test in the ternary is always true, so an empty Content-Type is never sent.
            if (IsPost)
            {
                // 开启输出模式
                httpConn.setDoOutput(true);
                //使用POST方式请求
                httpConn.setRequestMethod("POST");
                // 是否缓存数据
                httpConn.setUseCaches(false);
                
                //分隔请求体
                httpConn.setRequestProperty("Content-Type",IsPost ? (IsStableNetGet?("multipart/form-data;boundary=" + boundary):"application/x-www-form-urlencoded"):"");
            }
            else
            {
                //使用GET方式请求
            	httpConn.setRequestMethod("GET");
                
                //缓存数据,则来自缓存
                httpConn.setUseCaches(true);
            }
        }
        catch (Exception ex)
        {
            if (httpConn != null)
            {
                try
                {
                	httpConn.disconnect();
                }
                catch (Exception e)
                {
                	AppLogs.printException(e);
                	return httpConn;
                }
            }
            return null;
        }
        return httpConn;
    }
    
    
    /**
     * 构造一个HttpURLConnection
     * @param url
     * @param IsStableNetGet Post时是否以multipart分隔方式提交
     * @param IsPost 是否为Post提交
     * @return HttpURLConnection,null为异常
     */
    public HttpURLConnection getConnectionHelper(String url,Boolean IsStableNetGet, boolean IsPost)
    {
    	HttpURLConnection httpConn = null;
        try
        {
            // Uploading with gzip enlarges both timeouts. For example, with the defaults of
            // 10000/20000 ms this becomes 20000 ms to connect and 160000 ms to read. The boundary
            // is passed only for POST.
            httpConn = getConnectionHelperByExport(url, IsStableNetGet, IsPost,IsPost?BOUNDARY:null,this.m_uploadOpenGzip ? (this.connectionTimerOut * 2) : this.connectionTimerOut,
                    m_uploadOpenGzip ? (this.connectionResponseTimerOut * 8) : this.connectionResponseTimerOut);

            // If the base helper returned null, getConnectionHelperByExport has already thrown, so
            // this null check is reached only with a usable connection and the catch below returns
            // null.
            if (httpConn != null)
            {
                if (m_resultJson)
                    setHttpOpenJson(httpConn, true);

                if (m_downOpenGzip)
                {
                    setHttpDownOpenGzip(httpConn, true);
                }

                if (m_uploadOpenGzip)
                {
                    AppLogs.printLog("pjsua","已设置content-encoding为gzip：");
                    setHttpUploadOpenGzip(httpConn);
                }

                // Auth headers are added to every connection built here, using the stored userid
                // and token.
                setHttpAuthenticateToken(httpConn);
                // Here the If-Modified-Since lookup key is the full URL; an absent or empty stored
                // value adds no header.
                setHttpLastModfied(httpConn, getLastModiefInfo(url));
            }
        }
        catch (Exception ex)
        {
            if (httpConn != null)
            {
                try
                {
                    httpConn.disconnect();
                }
                catch (Exception e)
                {
                	AppLogs.printException(e);
                }
            }
            // Callers receive null on any failure; explanHttpResponse turns a null connection into
            // a network-error result.
            return null;
        }
        return httpConn;
    }
    
    
    /**
     * 构造一个HttpURLConnection并设置超时时间
     * @param url
     * @param IsStableNetGet Post时是否以multipart分隔方式提交
     * @param IsPost 是否为Post提交
     * @param boundary 分隔符的时候,使用该boundary内容(IsPost必须为true)
     * @param connectionTimerOut 连接超时时间
     * @param connectionResponseTimerOut 读取超时时间
     * @return HttpURLConnection
     */
    public static HttpURLConnection getConnectionHelperByExport(String url,Boolean IsStableNetGet, boolean IsPost,String boundary,
                                                                 int connectionTimerOut,
                                                                 int connectionResponseTimerOut)
    {
    	// If the base helper returns null, the next line throws a NullPointerException to the
    	// caller.
    	HttpURLConnection httpConn = getConnectionHelperByExportBase(url, IsStableNetGet, IsPost, boundary,true);
    	httpConn.setConnectTimeout(connectionTimerOut);
    	httpConn.setReadTimeout(connectionResponseTimerOut);
    	return httpConn;
    }
    
    
    public static HttpURLConnection getConnectionHelperByExport(String url,Boolean IsStableNetGet, boolean IsPost,String boundary)
    {
    	// Uses the fixed 20000 ms timeouts instead of the caller's values; a null connection from
    	// the base helper makes setHttpDefaultTimerOut throw a NullPointerException.
    	return setHttpDefaultTimerOut(getConnectionHelperByExportBase(url, IsStableNetGet, IsPost, boundary,true), IsPost);
    }

    /**
     * 获取http连接的输入文本流
     * @param httpUrlConnection http连接经post提交返回的
     * @return 输入文本流,null为异常
     */
    public static InputStream getHttpAccpetEcoding(HttpURLConnection httpUrlConnection)
    {
        InputStream httpIn = null;

        try {
            // The Content-Encoding comparison is exact and case-sensitive: "gzip" is unwrapped
            // with GZIPInputStream, "deflate" with InflaterInputStream, and anything else is
            // returned raw.
            String encoding = httpUrlConnection.getContentEncoding();
            // 判断是否是gzip的压缩格式
            if (encoding != null && "gzip".equals(encoding))
            {
                httpIn = new GZIPInputStream(httpUrlConnection.getInputStream());
                // 判断是否是deflate的压缩格式
            }
            else if (encoding != null && "deflate".equals(encoding))
            {
                httpIn = new InflaterInputStream(httpUrlConnection.getInputStream());
                // 普通的返回数据
            }
            else
            {
                httpIn = httpUrlConnection.getInputStream();
            }

        } catch (Exception e)
        {
            // getInputStream throws for error status codes, and GZIPInputStream throws on a bad
            // header; either case returns null.
            return null;
        }
        
        return httpIn;
    }
    
    
    /**
     * 以GET方式请求指定地址
     * @param get_URL 请求地址
     * @return 请求的响应数据
     */
    public RequestCallBackInfo runGetHttp(String get_URL)
    {
        AppLogs.printLog("pjsua","请求get_URL：" + get_URL);
        // Delegates with runType 2.
        return this.runGetHttp(get_URL, 2);
    }
    
    
    public RequestCallBackInfo runGetHttp(final String get_URL,int runType)
    {
        RequestCallBackInfo requestcallbackinfo = new RequestCallBackInfo();
        HttpURLConnection httpConn;

        try
        {
        	// The first call without caller-set timeouts applies 20000/20000 ms, replacing the
        	// constructor values, and marks them as set, so later calls on this object keep them.
        	if(!isSetTimerOut)
        	{
        		setTimerOut(true);
        	}
        	httpConn = getConnectionHelper(get_URL, false, false);
            
            // A null connection from getConnectionHelper is passed on as it is, and
            // explanHttpResponse reports it as a network error.
            explanHttpResponse(requestcallbackinfo, httpConn);
            return requestcallbackinfo;
            
        }
        catch (Exception e)
        {
            setExceptionToHttpCallBackInfo(e, requestcallbackinfo);
        }
        return requestcallbackinfo;
    }
    
    /**
     * 解析httpconnection连接的响应,结果写入RequestCallBackInfo中<br>
     * 通过HTTP当前状态码或请求的文本信息进行选择，最终均会写入requestcallbackinfo
     * @param requestcallbackinfo 请求的响应数据
     * @param inRespon  http连接httpConn或请求的文本信息,为请求网络异常的文本信息
     * @return 返回HTTP状态码,-1为异常
     */
    public int explanHttpResponse(RequestCallBackInfo requestcallbackinfo, Object inRespon)
    {
        InputStream responStream = null;
        HttpURLConnection httpConn = null;
        try
        {
            // A null input or no network sets only the message and leaves requestStatus and
            // serverStatusCode at whatever they already hold (false and 500 for a new result).
            if(inRespon == null || !NetState.checkNetConnection())
            {
                requestcallbackinfo.serverCallBackInfo = "网络异常";                 
                return -1;
            }            
            
            // String转化表示为请求异常
            if (inRespon.getClass() == String.class)
            {
                // 默认网络获取失败的提示界面
                requestcallbackinfo.requestStatus = false;
                requestcallbackinfo.serverCallBackInfo = "网络异常";
                requestcallbackinfo.errorInfo = inRespon.toString();
                return -1;
            }

            httpConn = (HttpURLConnection) inRespon;

            int resCode;
            // getResponseCode sends the request if it has not been sent, so any POST body must
            // already be written to the output stream.
            resCode = httpConn.getResponseCode();

            //用户身份失效处理
            if(resCode == g_httpUserAuthenticateCode)
            {
                // This early return still runs the finally block, so the connection is
                // disconnected.
                return g_httpUserAuthenticateCode;
            }

            //需要获取返回数据时处理
            if (isGetResultData)
            {
                // ok 提交成功
                requestcallbackinfo.requestStatus = false;
                // A non-null error stream marks an error response even when the code is 200; in
                // that case serverStatusCode is recorded as 500.
                responStream = httpConn.getErrorStream();                 
                if(responStream == null)
                {
                    if(resCode == 200)
                    {
                        //错误流为空并返回为200时为正确的返回结果,正常获取内容
                        responStream = getHttpAccpetEcoding(httpConn);
                        if (responStream != null)
                        {
                            requestcallbackinfo.serverStatusCode = 200;
                            requestcallbackinfo.serverCallBackInfo = GetFileDataString(responStream,null);
                            requestcallbackinfo.m_LastModfied = getHttpLastModfied(httpConn);
                            try
                            {
                                responStream.close();
                                responStream = null;
                            }
                            catch(IOException e)
                            {
                                
                            }
                            
                            requestcallbackinfo.requestStatus = true;
                        }
                        else
                        {
                            // getHttpAccpetEcoding returned null, for example because the gzip
                            // header could not be read.
                            requestcallbackinfo.requestStatus = false;
                            requestcallbackinfo.serverCallBackInfo = "网络异常";
                            requestcallbackinfo.errorInfo = "NetWork Request Entity is empty!";
                        }
                    }
                    else
                    {
                        // Here resCode is never 200, so the code itself is stored; for example, a
                        // 304 gives serverStatusCode 304 and errorInfo "Http Error Code is :304".
                        requestcallbackinfo.serverStatusCode = resCode == 200 ?  500 : resCode;
                        requestcallbackinfo.serverCallBackInfo = "网络异常";
                        requestcallbackinfo.errorInfo = "Http Error Code is :" + requestcallbackinfo.serverStatusCode;
                    }
                        
                }
                else
                {
                    requestcallbackinfo.serverStatusCode = resCode == 200 ?  500 : resCode;
                    requestcallbackinfo.serverCallBackInfo = "网络异常";
                    // The server's error body becomes errorInfo, while the user-facing text stays
                    // the network-error message.
                    requestcallbackinfo.errorInfo = GetFileDataString(responStream,null);
                    try
                    {
                        responStream.close();
                        responStream = null;
                    }
                    catch(IOException e)
                    {
                        
                    }                    
                }         
                
            }
            else 
            {
                // Without body reading, a non-200 response leaves serverStatusCode at its previous
                // value.
                if(resCode == 200)
                {
                    requestcallbackinfo.serverStatusCode = 200;
                    requestcallbackinfo.requestStatus = true;
                }
                else
                {
                    requestcallbackinfo.requestStatus = false;
                    requestcallbackinfo.serverCallBackInfo = "网络异常";
                }
                        
            }

            return resCode;
        } catch (Exception e)
        {
            setExceptionToHttpCallBackInfo(e, requestcallbackinfo);
        } finally
        {
            // Disconnects on every path where a connection was cast, including the early return
            // for the auth code and after an exception.
            if (httpConn != null)
            {
                try
                {
                    httpConn.disconnect();
                } catch (Exception e)
                {
                    AppLogs.printException(e);
                }
                
            }
        }
        
        return -1;
    }
    
    /**
     * 请求异常时,写请求异常提示
     * @param e 请求产生的异常
     * @param requestcallbackinfo 请求的响应数据
     */
    private void setExceptionToHttpCallBackInfo(Exception e,RequestCallBackInfo requestcallbackinfo)
    {
        // Every exception is recorded as status 500 and a failure; only an exception whose class
        // is exactly SocketTimeoutException (not a subclass) gets the network-error text, and all
        // others get the server-error text.
        requestcallbackinfo.serverStatusCode = 500;
        requestcallbackinfo.requestStatus = false;
        requestcallbackinfo.errorInfo = e.getMessage();
        
        if(e.getClass().equals(SocketTimeoutException.class))
        {
            requestcallbackinfo.serverCallBackInfo = "网络异常";

            // A null exception message is replaced, so errorInfo is never null after this method.
            if (requestcallbackinfo.errorInfo == null)
            {
                requestcallbackinfo.errorInfo = "socket timeout";
            }
        }
        else
        {
            requestcallbackinfo.serverCallBackInfo = "服务器异常";

            if (requestcallbackinfo.errorInfo == null)
            {
                requestcallbackinfo.errorInfo = "unknow error";
            }
        }
      
        AppLogs.printException(e);
    }
    
    /**
     * Compresses the whole array in memory; on failure it prints the stack trace and returns null.
     * finish() writes the gzip trailer before the buffer is read.
     */
    public static byte[] gZipBytes(byte[] data) 
    {  
           byte[] compressed = null;  
           try {  
                ByteArrayOutputStream bos = new ByteArrayOutputStream();  
                GZIPOutputStream gzip = new GZIPOutputStream(bos);  
                gzip.write(data);  
                gzip.finish();  
                gzip.close();  
                compressed = bos.toByteArray();  
                bos.close();  
           } catch (Exception ex) {  
                ex.printStackTrace();  
           }  
           return compressed;  
      } 
    
    public static String getUserAgent()
    {
        // Built fresh on each call from the account, SDK level, system info, app version, screen
        // width and channel, ending with a fixed "v/200".
        return Constants.account + " (Android; OS/" + Build.VERSION.SDK + "; zh-cn; "
                + "Branchs " + AppTool.getSystemInfo()
                + ") Version/" + AppUtils2.getAppVersion() + " Device/"
                + AppTool.getScreenWidth()+ " Ca/" + AppConfig.channel + " v/200";
    }
    
    /**
     * 设置HttpClient请求的默认参数:超时时间,重定向及User-Agent
     * @param request http请求
     * @param isLongConn 是否为长连接
     */
    public static void setDefaultHttpParmes(HttpRequestBase request, boolean isLongConn)
    {
        // Reuses the request's params when present, otherwise creates new ones; isLongConn is not
        // read, and both timeouts are 20000 ms.
        HttpParams params = request.getParams();
        if (params == null)
        {
            params = new BasicHttpParams();
        }
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpClientParams.setRedirecting(params, true);
        request.setParams(params);
        // A failure while building the user-agent string is ignored, and the request is sent
        // without that header.
        try
        {
            request.setHeader("User-Agent", getUserAgent());
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * 以json方式post提交数据
     * @param get_URL 地址
     * @param parmes 提交的参数
     * @param gzip 是否开启gzip压缩
     * @return RequestCallBackInfo
     */
    public RequestCallBackInfo runPostHttpJson(String get_URL,String parmes,boolean gzip)
    {
        AppLogs.printLog("pjsua","Post请求：" + get_URL);
        RequestCallBackInfo requestcallbackinfo = new RequestCallBackInfo();
        HttpURLConnection httpConn = null;
        try
        {
            // This path opens the connection directly rather than through getConnectionHelper, so
            // the instance timeout fields, gzip flags and BOUNDARY do not apply;
            // setConnectionParam uses the static default timeout.
            URL u = new URL(get_URL);
            httpConn = (HttpURLConnection) u.openConnection();
            
            setConnectionParam(get_URL, httpConn);
            // The gzip content-encoding header is set only when the body is gzip-compressed.
            if(gzip)
            {
                // Only the header is set here; the body itself is compressed below with gZipBytes.
                setHttpUploadOpenGzip(httpConn);
            }
            
            DataOutputStream printout = new DataOutputStream(httpConn.getOutputStream());
            
            //参数写入
            if(gzip)
            {
                // In the gzip case the raw UTF-8 bytes are compressed and sent; otherwise the
                // whole string is URL-encoded as a single value. If gZipBytes returns null, write
                // throws and the catch block returns the untouched default result.
                byte[] mybyte = gZipBytes(parmes.toString().getBytes(SystemDataEncod));
                printout.write(mybyte);
            }
            else
            {
                printout.writeBytes(URLEncoder.encode(parmes, SystemDataEncod));
            }
            // Reading the response triggers the send; the body written above must be complete by
            // this point.
            explanHttpResponse(requestcallbackinfo, httpConn);
            AppLogs.printLog("pjsua","post请求结果" + requestcallbackinfo.serverCallBackInfo);
        }
        catch (Exception e1)
        {
           // Exceptions before or during the send are not passed to
           // setExceptionToHttpCallBackInfo, so the caller gets the default result: status false,
           // code 500 and empty texts.
           if(httpConn != null)
           {
               try
               {
                   httpConn.disconnect();
               }
               catch (Exception e)
               {
                   AppLogs.printException(e); 
               }
           }
        }
        
        return requestcallbackinfo;
    }

    /**
     * Must be called before the connection is connected, because request properties and the method
     * cannot be changed after that. The Content-Type is form-urlencoded even when the body is
     * gzip.
     */
    public void setConnectionParam(String get_URL, HttpURLConnection httpConn) throws ProtocolException {
        httpConn.setDoInput(true);
        httpConn.setDoOutput(true);
        httpConn.setInstanceFollowRedirects(true);
        httpConn.setRequestProperty("User-Agent", getUserAgent());
        httpConn.setRequestProperty("Charset", "UTF-8");
        httpConn.setRequestMethod("POST");
        httpConn.setUseCaches(false);
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpConn.setConnectTimeout(g_networkDefaultTimeout);
        httpConn.setReadTimeout(g_networkDefaultTimeout);
        httpConn.setRequestProperty("x-api-style", "json");
        httpConn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        setHttpAuthenticateToken(httpConn);             
        // The If-Modified-Since key is the URL cut at ".php", unlike getConnectionHelper, which
        // uses the full URL; a URL without ".php" uses the full URL as the key.
        int phpIndex = get_URL.indexOf(".php");
        httpConn.setRequestProperty("If-Modified-Since", getLastModiefInfo(phpIndex >= 0 ? get_URL.substring(0,phpIndex) : get_URL));
    }
    
    /**
     * 获取存储的指定URL的最后更新时间
     * @param get_URL 指定URL
     * @return 最后更新时间,null为不存在
     */
    public static String getLastModiefInfo(String get_URL)
    {
        // Preferences are keyed by the URL string itself, so the same address must be passed to
        // setLastModiefInfo and here for a stored value to be found.
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(get_URL);
    }
    
    /**
     * 给指定的URL添加最后更新时间
     * @param get_URL 地址
     * @param lastmodify 最后更新时间
     */
    public static void setLastModiefInfo(String get_URL,String lastmodify)
    {
        SharePreferenceHelp spHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        // Overwrites any value already stored for the same URL.
        spHelp.setStringValue(get_URL, lastmodify);
    }
    
    /**
     * 构造http请求的文件更新标记
     * @param connetionHelp 被构造的链接
     * @param lastModfied Last_modfied更新时间
     * @return 返回参数
     */
    public static HttpURLConnection setHttpLastModfied(HttpURLConnection connetionHelp,String lastModfied)
    {
        // A null or empty value adds no If-Modified-Since header, so the server returns a full
        // response.
        if(lastModfied == null || "".equals(lastModfied))
        {
            return connetionHelp;
        }
        
        connetionHelp.setRequestProperty("If-Modified-Since", lastModfied);
        
        return connetionHelp;
    }
    
    /**
     * 获取http连接中的"Last-Modified"内容
     * @param httpConn
     * @return "Last-Modified"内容,null为不存在
     */
    public static String getHttpLastModfied(HttpURLConnection httpConn)
    {
        String lastModified = null;
       
        try
        {
            // getHeaderField returns null when the header is absent; an exception is logged and
            // also gives null.
            lastModified = httpConn.getHeaderField("Last-Modified");                          
            
        }
        catch(Exception e)
        {
            AppLogs.printException(e);
           
        }
        
        return lastModified;     
    }
    
    /**
     * http参数打开json数据传输功能
     * @param httpConn
     * @param isOpen
     * @return
     */
    public static HttpURLConnection setHttpOpenJson(HttpURLConnection httpConn,boolean isOpen)
    {
    	// isOpen is not read; the x-api-style header is always set.
    	httpConn.setRequestProperty("x-api-style", "json");
    	return httpConn;
    }
    
    /**
     * 开启http下载内容的gzip压缩
     * @param httpConn
     * @param isOpen
     * @return
     */
    public static HttpURLConnection setHttpDownOpenGzip(HttpURLConnection httpConn,boolean isOpen)
    {
        if(isOpen)
        {
            httpConn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        }
        else
        {
            // Passing false sends an empty Accept-Encoding header rather than removing it.
            httpConn.setRequestProperty("Accept-Encoding", "");
        }
        
        return httpConn;
    }
    
    /**
     * 开启上传的http请求内容的gzip压缩
     * @param httpConn
     * @return
     */
    public static HttpURLConnection setHttpUploadOpenGzip(HttpURLConnection httpConn)
    {
        // Only declares the body as gzip; the caller must compress what it writes, as
        // runPostHttpJson does with gZipBytes.
        httpConn.setRequestProperty("content-encoding", "gzip");
        
        return httpConn;
    }
    
    @SuppressLint("TrulyRandom")
    public static void trustAllHosts()
    {
        // Install the platform default trust managers
        try {
            // Null key managers, null trust managers and a fresh SecureRandom make the context use
            // platform defaults. The factory applies process-wide to HTTPS connections created
            // after this call; on failure it is logged and the previous factory stays in place.
            final SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
           AppLogs.printException(e);
        }
    }
    
    /**
     * A new instance reads as a failure (requestStatus false, code 500) until explanHttpResponse
     * or setExceptionToHttpCallBackInfo fills it in.
     */
    public static class RequestCallBackInfo
    {
        public Boolean requestStatus;  //状态（true为成功，false为失败）
        public String m_LastModfied; //文件最后修改时间
        public int serverStatusCode; //服务器提示码
        public String errorInfo;      //错误信息
        public String serverCallBackInfo;       //返回信息
        public Object object;
        public String serverPathFilePath; //http下载文件的保存地址
        
        public RequestCallBackInfo()
        {
            requestStatus = false;
            m_LastModfied = null;
            serverStatusCode = 500;
            errorInfo = "";         
            serverCallBackInfo = "";
            object = null;
            serverPathFilePath = "";
        }
    }
    
    /**
     * Post提交参数的数组组装
     */
    public static class PostParameterArray
    {
        /**
         * Exposed directly, and getParmesList returns this same list, so changes made through it
         * bypass the IsFile bookkeeping.
         */
        public ArrayList<PostParameter> list_P;
        
        /**
         * 上传的数据包含文件
         */
        public Boolean IsFile;
        
        public PostParameterArray()
        {
            this.list_P = new ArrayList<PostParameter>();
            this.IsFile = false;
        }
        
        /**
         * 单数据的构造时调用
         * @param paraps 构造Post参数的一个基础单元
         */
        public PostParameterArray(PostParameter paraps)
        {
            this.list_P = new ArrayList<PostParameter>();
            this.IsFile = false;
            // Adding through add_PostDate sets IsFile when the parameter is a file.
            add_PostDate(paraps);
        }
        
        /**
         * 多数据时构造时调用
         * @param paraps 构造Post参数的一个基础单元
         */
        public PostParameterArray(PostParameter[] paraps)
        {
            this.list_P = new ArrayList<PostParameter>();
            this.IsFile = false;
            // A null array, or a null element in it, throws a NullPointerException.
            for(PostParameter ps : paraps)
            {
                add_PostDate(ps);
            }
        }
        
        /**
         * 清除数据
         */
        public void Clear()
        {
            this.list_P.clear();
            // Clear is the only method that resets IsFile; once any file parameter has been added,
            // IsFile stays true.
            this.IsFile = false;
        }
        
        /**
         * 添加Post参数
         * @param key 数据key
         * @param value 数据value
         */
        public void add_PostDate(String key,Object value)
        {
            add_PostDate( key, value,false);
        }
        
        /**
         * 添加Post参数
         * @param key
         * @param value
         * @param isFile 该参数是否为文件
         */
        public void add_PostDate(String key,Object value,Boolean isFile)
        {
            PostParameter ps = new PostParameter();
            ps.setPostData(key, value, isFile);
            
            // A null isFile has already been stored in the parameter, but it throws here while
            // unboxing, before the parameter is added to the list.
            if(isFile)
            {
                this.IsFile = true;
            }
            
            this.list_P.add(ps);
        }
        /**
         * 添加Post参数
         * @param postData 基本参数
         */
        public void add_PostDate(PostParameter postData)
        {
            this.list_P.add(postData);
            if(postData.IsFile)
            {
                this.IsFile = true;
            }
        }
        
        /**
         * 获取参数构造数组的尺寸
         * @return 所有参数个数
         */
        public int getListSize()
        {
            // The list is created in every constructor, so this guard matters only if list_P was
            // set to null from outside.
            if(list_P == null)
            {
                return 0;
            }
            
            return list_P.size();
        }
        
        public ArrayList<PostParameter> getParmesList()
        {
            return list_P;
        }
        
        /**
         * 获取指定的Post参数
         * @param index >-1
         * @return 指定的参数,越界时为null
         */
        public PostParameter getPostData(int index)
        {
            // Indices outside 0 to size-1, including any index on an empty list, give null instead
            // of an exception.
            if(index > -1 && list_P.size() > 0 && index < list_P.size())
            {
                return list_P.get(index);
            }
            
            return null;
        }
        
        /**
         * 将post参数集合构造为数组
         * @return post数组
         */
        public PostParameter[] toArray()
        {
            // Copies references in list order; later changes to the elements show in both places,
            // but adding to or removing from the list does not change this array.
            PostParameter[] parms = new PostParameter[list_P.size()];
            for(int i = 0;i < list_P.size();i ++)
            {
                parms[i] = list_P.get(i);
            }
            
            return parms;
        }
    }
    
    
    
    /**
     * Post提交的基本数据
     */
    public static class PostParameter
    {
        /**
         * 该参数是否为文件
         */
        public Boolean IsFile;
        
        /**
         *  数据key
         */
        public String Key;
        
        /**
         * 数据value
         */
        public Object Value;
        
        /**
         * 最大长度,0时不受限制
         */
        public long m_uploadMaxLenght;
        
        public PostParameter()
        {
            IsFile = false;
            Key = null;
            Value = null;
            m_uploadMaxLenght = 0;
        }
        
        /**
         * 上传参数非文件
         * @param key 数据key
         * @param value 数据value
         */
        public PostParameter(String key,Object value)
        {
            // These constructors leave m_uploadMaxLenght at the long default of 0, which means no
            // limit.
            setPostData(key, value);
        }
        
        /**
         * 上传文件的时候
         * @param key 数据key
         * @param value 数据value,为上传的文件路径
         * @param isfile true表明该value为文件
         */
        public PostParameter(String key,Object value,boolean isfile)
        {
            setPostData(key, value,isfile);
        }
        
        /**
         * 上传文件的时候
         * @param key 数据key
         * @param value 数据value,为上传的文件路径
         * @param isfile true表明该value为文件
         * @param uploadMaxLength 文件上传的最大长度
         */
        public PostParameter(String key,Object value,boolean isfile,long uploadMaxLength)
        {
            setPostData(key, value,isfile);
            m_uploadMaxLenght = uploadMaxLength;
        }
        
        public void setPostData(String key,Object value)
        {
            setPostData( key, value,false);
        }
        public void setPostData(String key,Object value,Boolean isFile)
        {
            this.Key = key;
            this.Value = value;
            this.IsFile = isFile;
        }
    }
    
    public void setTimerOut(int connectTimeout,int responseTimeout)
    {
    	this.connectionTimerOut =connectTimeout;
    	this.connectionResponseTimerOut = responseTimeout;
    	// Marks the timeouts as caller-set so that runGetHttp does not replace them.
    	isSetTimerOut = true;
    }
    
    public void setTimerOut(boolean isLongConn)
    {
    	// true gives 20000 ms for both connect and read; false gives 25000 ms for both.
    	if(isLongConn)
    	{
    		setTimerOut(20000,20000);
    	}
    	else
    	{
    		setTimerOut(25000,25000);
    	}
    }
    
    /**
     * 检查http请求的授权是否成功
     * @param requestcallbackinfo http请求的响应数据
     * @param resCode http请求返回的状态码
     * @param authenticateIsSuccess 是否认证成功
     * @return 2表示用户认证失败,其它为0
     */
    public int checkUserAuthenticate(RequestCallBackInfo requestcallbackinfo,int resCode,boolean authenticateIsSuccess)
    {
        // Returns 2 and fills the result only when the code is 489 and authenticateIsSuccess is
        // true; otherwise it returns 0 and leaves the result unchanged.
        if(resCode == g_httpUserAuthenticateCode && authenticateIsSuccess)
        {
            requestcallbackinfo.serverStatusCode = g_httpUserAuthenticateCode;
            requestcallbackinfo.serverCallBackInfo = "用户认证失败";
            return 2;
        }
        
        return 0;
    }
    
   
}
