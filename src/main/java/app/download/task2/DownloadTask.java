/*
 * Downloads one file over HTTP into a temporary sibling file and renames it onto the target path
 * once the stream ends. The byte count is kept in the shared DownloadInfo, so a later run or
 * attempt can resume from it. run drives the order of steps. fetchFileLength fills in the total
 * length when none is stored, and prepareLocalFile reconciles the files on disk with the stored
 * counts. downloadFile then makes up to three attempts, turning each error into a Failure with a
 * numeric code. handleError either switches to the next URL and restarts run, or reports onError.
 * Cancellation is a flag on DownloadInfo that is polled between steps and between buffer reads.
 */
package app.download.task2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenvaro.download.model.DownloadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;

import callback.DownloadCallback;
import storage.SyncRandomAccessFile;
import app.util2.FileUtils;
import app.util.Logger;

public class DownloadTask implements Runnable {

    /**
     * The same limit bounds both the length probes and the download attempts, but each has its own
     * counter.
     */
    private final int maxRetries = 3;
    /**
     * These counters are fields rather than locals so that handleError can reset them to zero
     * before restarting run on another URL.
     */
    private int lengthAttempts = 0;
    private int downloadAttempts = 0;
    private boolean debug = Logger.isDebug();
    private final DownloadInfo downloadInfo;
    private DownloadCallback callback;
    /**
     * The suffix is appended with no separator, so a target path "a.apk" downloads into
     * "a.apktemp".
     */
    private final String tempSuffix = "temp";
    private Context context;

    public DownloadTask(Context context, DownloadInfo downloadInfo, DownloadCallback callback) {
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns false only when a complete file already sits at the target path and passes the md5
     * check, or the length check when there is no md5. In that case finishDownload has already
     * reported the result. Every other path returns true after setting downloadedLength to the
     * offset downloadFile should resume from.
     */
    private boolean prepareLocalFile(DownloadInfo downloadInfo){
        File apk = new File(downloadInfo.getFilePath());
        if(apk.exists()&&apk.isDirectory()){

            // A directory occupying the target path is removed and the count restarts at zero.
            FileUtils.deleteDirectory(apk);
            log("文件是文件夹 需要删除 "+downloadInfo.getFilePath());
            downloadInfo.setDownloadedLength(0);
            return true;
        }

        //若本地已经存在文件
        if (apk.exists()) {
            log("文件本地已经存在 "+downloadInfo.getFilePath());
            if (downloadInfo.getMd5() != null) {
                if (downloadInfo.getMd5().equalsIgnoreCase(FileUtils.md5OfFile(apk))) {
                    log("件本地已经存在 md5 校验通过 " + downloadInfo.getFilePath());
                    finishDownload(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
                    return false;
                } else {
                    log("文件本地已经存在 Md5有问题 从头下载 " + downloadInfo.getFilePath());
                    downloadInfo.setDownloadedLength(0);
                    deleteFile(apk);
                    return true;
                }
            } else {
                if (apk.length() == downloadInfo.getTotalLength()) {
                    log("文件本地已经存在 文件长度 校验通过 " + downloadInfo.getFilePath());
                    finishDownload(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
                    return false;
                } else {
                    log("文件本地已经存在 文件长度 有问题 从头下载 " + downloadInfo.getFilePath());
                    downloadInfo.setDownloadedLength(0);
                    deleteFile(apk);
                    return true;
                }
            }
        }
        // Beyond this point no finished file exists, so the temp file's size is compared with the
        // stored counts. For example, with a stored count of 1000, a temp file of 1500 bytes and a
        // total of 4000, the third branch applies. With length checking on, the temp file is
        // discarded and the download restarts at 0; otherwise it resumes at 1500.
        File fileP = new File(downloadInfo.getFilePath() + tempSuffix);
        //判断文件是否存在
        if (!fileP.exists()) {
            // A missing temp file with a positive stored count means the partial data is gone, so
            // the count is reset.
            if (downloadInfo.getDownloadedLength()>0) {
                downloadInfo.setDownloadedLength(0);
                log("之前未来下载的文件丢失 从头下载 " + downloadInfo.getFilePath());
            }
            return true;
        }
        // This is tested before the total-length branch, so a temp file whose size matches the
        // stored count always resumes.
        if (fileP.length() == downloadInfo.getDownloadedLength()) {
            log("文件之前下载过 继续下载 fileLength:" + downloadInfo.getDownloadedLength());
            return true;
        } else if (fileP.length() > downloadInfo.getTotalLength()) {
            log("文件之前下载过 fileLength>totalLength fileLength:" + fileP.length() + " totalLength:" + downloadInfo.getTotalLength() + " 从头下载");
            deleteFile(fileP);
            downloadInfo.setDownloadedLength(0);
            return true;
        } else if (fileP.length() > downloadInfo.getDownloadedLength()) {
            log("文件之前下载过 fileLength>downloadedLength fileLength:" + fileP.length() + " downloadedLength:" + downloadInfo.getDownloadedLength() + (downloadInfo.isLengthCheck() ? " 从头下载" : " 继续下载"));
            if (downloadInfo.isLengthCheck()) {
                deleteFile(fileP);
                downloadInfo.setDownloadedLength(0);
            } else {
                downloadInfo.setDownloadedLength((int) fileP.length());
            }
            return true;
        } else {
            log("文件之前下载过 fileLength<downloadedLength fileLength:" + fileP.length() + " downloadedLength:" + downloadInfo.getDownloadedLength() + (downloadInfo.isLengthCheck() ? " 从头下载" : " 继续下载"));
            if (downloadInfo.isLengthCheck()) {
                deleteFile(fileP);
                downloadInfo.setDownloadedLength(0);
            } else {
                downloadInfo.setDownloadedLength((int) fileP.length());
            }
            return true;
        }
    }


    /**
     * Disconnects first, then closes each non-null stream and swallows any IOException, so cleanup
     * on an error path cannot throw.
     */
    private void closeQuietly(HttpURLConnection connection, Closeable ...closeable) {
        if(connection!=null){
            connection.disconnect();
        }
        if (closeable != null && closeable.length > 0) {
            for (Closeable io : closeable) {
                if (io != null) {
                    try {
                        io.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Failure dirCreateFailure() {
        return new Failure(4, "创建文件夹失败，请检查设备存储空间或重启设备。");
    }

    private Failure fileCreateFailure() {
        return new Failure(4, "创建文件失败，请检查设备存储空间或重启设备。");
    }

    /**
     * Returns true when the directory already exists, otherwise the result of mkdirs.
     */
    private boolean ensureDir(String fileDir) {
        File dir = new File(fileDir);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }
    private Failure deleteFailure() {
        return new Failure(4, "删除文件失败，请检查设备存储空间或重启设备。");
    }
    /**
     * Renames the file to the current millisecond time inside the same directory, then deletes
     * that renamed file. The return value comes from the delete alone.
     */
    private boolean deleteFile(File file){
        File parent=new File(file.getParent()+File.separator+System.currentTimeMillis());
        file.renameTo(parent);
      return  parent.delete();
    }

    /**
     * Each pass of the outer loop is one attempt. Every continue or break records a Failure and
     * moves to the next attempt, and only the failure from the last attempt is reported after the
     * loop. Success and cancellation return directly.
     */
    private void downloadFile() {
        Failure failure = null;
        boolean newFile = true;
        while (downloadAttempts < maxRetries) {
            downloadAttempts++;
            log("第" + downloadAttempts + "次下载文件: " + downloadInfo.getUrl());
            // The count is re-read on each attempt because the previous attempt's read loop
            // advanced it, so a retry resumes where the last one stopped.
            int downloadedLength = downloadInfo.getDownloadedLength();
            if (!ensureDir(downloadInfo.getFileDir())) {
                log("create dir fail " + downloadInfo.getFileDir());
                failure = dirCreateFailure();
                continue;
            }
            File fileP = new File(downloadInfo.getFilePath() + tempSuffix);
            // At zero progress, leftover bytes in the temp file are removed so stale data cannot
            // sit beyond the new write position.
            if (downloadedLength == 0) {
                if (fileP.exists() && fileP.length() > 0) {
                    log("old file already exits and delete " + fileP.getAbsolutePath());
                    if (!deleteFile(fileP)) {
                        failure = deleteFailure();
                        continue;
                    }
                }
            }
            if (!fileP.exists()) {
                try {
                    if (!fileP.createNewFile()) {
                        log("createNewFile fail " + fileP.getAbsolutePath());
                        failure = fileCreateFailure();
                        continue;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    log("createNewFile fail " + fileP.getAbsolutePath());
                    failure = fileCreateFailure();
                    continue;
                }
            }

            // A temp file that already holds the full length is promoted without any request.
            if (downloadedLength > 0 && downloadedLength == downloadInfo.getTotalLength()) {
                fileP.renameTo(new File(downloadInfo.getFilePath()));
                finishDownload(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
                return;
            }
            URL url = null;
            try {
                url = new URL(downloadInfo.getUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                failure = new Failure(2, "文件下载地址错误");
                continue;
            }
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(20000);
                httpURLConnection.setReadTimeout(20000);
                httpURLConnection.setRequestProperty("Accept",
                        "*/*");
                httpURLConnection.setRequestProperty("Accept-Language", "zh-CN");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setAllowUserInteraction(true);
                // Caller-supplied headers are set after the defaults, so a header with the same
                // name replaces the default value.
                if (downloadInfo.getHeader()!=null){
                    for(Map.Entry<String,String>entry:downloadInfo.getHeader().entrySet()){
                        httpURLConnection.setRequestProperty(entry.getKey(),entry.getValue());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(httpURLConnection);
               failure=classifyException(e);
                continue;
            }
            // Asks for bytes from the current count up to the total length. For example, 1000 of
            // 4000 bytes done gives "bytes=1000-4000".
            httpURLConnection.setRequestProperty("Range", "bytes=" + downloadedLength + "-" + downloadInfo.getTotalLength());
            InputStream inputStream = null;
            int inTemp = 0;
            byte[] b = new byte[1024 * 4];
            RandomAccessFile accessFile = null;
            try {
                inputStream = httpURLConnection.getInputStream();
                // Any status other than 206 means the body starts at byte 0. The temp file is
                // therefore recreated empty and the count reset, rather than appending the whole
                // body at the old offset.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    log("服务器不支持断点续传 从头开始下载");
                    downloadedLength = 0;
                    deleteFile(fileP);
                    fileP.createNewFile();
                    downloadInfo.setDownloadedLength(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(httpURLConnection,inputStream);
                failure=classifyException(e);
                continue;
            }
            try {
                // newFile chooses SyncRandomAccessFile until opening or writing through it fails;
                // after that, attempts use a plain RandomAccessFile. Mode "rwd" writes content
                // synchronously to storage.
                if (newFile) {
                    accessFile = new SyncRandomAccessFile(fileP, "rwd");
                } else {
                    accessFile = new RandomAccessFile(fileP, "rwd");
                }
                // Seeking to the count, which is 0 after a non-206 reply, makes the file offset
                // match the start of the requested range.
                accessFile.seek(downloadedLength);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(httpURLConnection,accessFile, inputStream);
                failure = writeFailure(fileP);
                // a failure on the last attempt with the first file type earns one more attempt with a plain RandomAccessFile
                if (newFile && downloadAttempts == maxRetries) {
                    downloadAttempts--;
                }
                newFile = false;
                continue;
            }
            // onConnected fires once per attempt, after the stream and the file are both open.
            if(null!=callback){
                callback.onConnected(downloadInfo.getTotalLength(),downloadInfo.getDownloadedLength());
            }
            while (true) {
                try {
                    inTemp = inputStream.read(b);
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(httpURLConnection,accessFile, inputStream);
                    failure=classifyException(e);
                    break;
                }
                // End of stream counts as success only when the count has reached the total. A
                // short body becomes a failure, and the next attempt resumes from the new count.
                if (inTemp == -1) {
                    if (downloadInfo.getDownloadedLength() < downloadInfo.getTotalLength()) {
                        closeQuietly(httpURLConnection,accessFile, inputStream);
                        failure = classifyException(new IOException("unexpected end of stream"));
                        break;
                    }
                    File apk = new File(downloadInfo.getFilePath());
                    fileP.renameTo(apk);
                    closeQuietly(httpURLConnection,accessFile, inputStream);
                    finishDownload(downloadInfo.getTotalLength(), downloadInfo.getFilePath());
                    return;
                } else {
                    // Cancellation is checked only after a successful read, and the method then
                    // returns without any callback.
                    if (downloadInfo.isCancel()) {
                        closeQuietly(httpURLConnection,accessFile, inputStream);
                        return;
                    } else {
                        try {
                            accessFile.write(b, 0, inTemp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            closeQuietly(httpURLConnection,accessFile, inputStream);
                            failure = storageWriteFailure();
                            break;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            closeQuietly(httpURLConnection,accessFile, inputStream);
                            if (newFile && downloadAttempts == maxRetries) {
                                downloadAttempts--;
                            }
                            newFile = false;
                            failure = storageWriteFailure();
                            break;
                        }
                        // The count advances only after the write succeeds, so it matches the
                        // bytes actually written to the file.
                        downloadInfo.setDownloadedLength(downloadInfo.getDownloadedLength() + inTemp);
                        reportProgress(downloadInfo.getTotalLength(), downloadInfo.getDownloadedLength());
                    }
                }
            }
        }
        if(null!=failure){
            log(failure.message+" cause:"+failure.cause);
            handleError(failure.code,failure.message,failure.cause);
        }
    }

    /**
     * Builds "SimpleName:message" and appends ",cause:SimpleName:message" for the immediate cause,
     * leaving out empty messages. For example, a SocketTimeoutException with message "timeout"
     * gives "SocketTimeoutException:timeout".
     */
    private String describeException(Exception e) {
        String s = e.getClass().getSimpleName();
        if (e.getMessage() != null && !e.getMessage().isEmpty()) {
            s += ":" + e.getMessage();
        }
        Throwable cause = e.getCause();
        if (cause != null) {
            s += ",cause:" + cause.getClass().getSimpleName();
            if (cause.getMessage() != null && !cause.getMessage().isEmpty()) {
                s += ":" + cause.getMessage();
            }
        }
        return s;
    }


    /**
     * Issues a GET and takes Content-Length from a 200 response, storing it in downloadInfo and
     * returning it. Returns -1 on cancellation, or after the last failed attempt once handleError
     * has been called. Accept-Encoding "identity" keeps Content-Length equal to the bytes that
     * will be received.
     */
    private int fetchFileLength() {
        while (lengthAttempts < maxRetries) {
            // The error code defaults to 5. A non-200 status sets it to 2, and an exception while
            // no network is available sets it to 1.
            int code = 5;
            String message="获取文件长度失败";
            String cause=null;
            lengthAttempts++;
            int totalLength=-1;
            log("第" + lengthAttempts + "次获取文件长度 " + downloadInfo.getUrl());
            if (downloadInfo.isCancel()) {
                return -1;
            }
            HttpURLConnection httpConnection = null;
            try {
                URL url = new URL(downloadInfo.getUrl());
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                httpConnection.setRequestProperty("Accept-Encoding", "identity");
                if (downloadInfo.getHeader()!=null){
                    for(Map.Entry<String,String>entry:downloadInfo.getHeader().entrySet()){
                        httpConnection.setRequestProperty(entry.getKey(),entry.getValue());
                    }
                }
                httpConnection.setConnectTimeout(5000);
                httpConnection.setRequestMethod("GET");
                int responseCode = httpConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    totalLength = httpConnection.getContentLength();
                    // getContentLength returns -1 when the length is unknown, so a 200 without it
                    // is not accepted by the check below and the probe is retried.
                    if(totalLength<0){
                        cause="Content-Length="+totalLength+",responseCode="+responseCode;
                    }
                } else {
                    code=2;
                    if (responseCode==HttpURLConnection.HTTP_INTERNAL_ERROR){
                        message=httpConnection.getResponseMessage();
                        cause="responseCode="+responseCode;
                    }else {
                        message="下载地址错误";
                        cause="responseCode="+responseCode+","+httpConnection.getResponseMessage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(!isNetworkAvailable(context)){
                    code=1;
                    message="网络连接失败，请联网重试";
                }
                cause=describeException(e);
            }finally {
               if (httpConnection!=null){
                   try {
                       httpConnection.disconnect();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }
            }
            // Cancellation is checked again after the blocking request, so a cancel that arrives
            // during the request discards its result.
            if (downloadInfo.isCancel()) {
                return -1;
            }
            if (-1 != totalLength) {
                downloadInfo.setTotalLength(totalLength);
                log("获取文件长度成功 长度:" + totalLength + " url " + downloadInfo.getUrl());
                return totalLength;
            }
            // Only the final failed probe is reported; earlier ones loop again immediately with no
            // delay.
            if (lengthAttempts==maxRetries){
                log("获取文件长度失败 错误:" + message + " cause:" + cause + " url "+downloadInfo.getUrl());
                handleError(code, message,cause);
                return -1;
            }
        }
        return -1;
    }

    private void log(String msg) {
        if (debug) {
            Log.d("Download", msg);
        }
    }

    /**
     * When an md5 is given, the file at filePath must match it. A mismatch is reported as code 6,
     * which handleError may turn into a switch to another URL. The counts are set only when a
     * callback exists.
     */
    private void finishDownload(int totalLength, String filePath) {
        if (downloadInfo.getMd5() != null && !downloadInfo.getMd5().equalsIgnoreCase(FileUtils.md5OfPath(filePath))) {
            fail(6, "文件md5校验失败");
            return;
        }
        if (null != callback) {
            downloadInfo.setTotalLength(totalLength);
            downloadInfo.setDownloadedLength(totalLength);
            callback.onComplete(totalLength, filePath);
        }
    }

    private void fail(int statusError, String msg) {
        handleError(statusError,msg,null);
    }

    /**
     * Codes 2, 5 and 6 ask downloadInfo for the next URL index. If one exists, both files are
     * deleted, the lengths and attempt counters reset, onUrlSwitch is fired and run restarts. Any
     * other code, or having no further URL, resets the index to 0 and reports onError.
     */
    private void handleError(int statusError, String msg,String cause) {
        if(statusError==2||statusError==6||statusError==5) {
            int urlIndex = downloadInfo.nextUrlIndex();
            if(urlIndex>-1){
               File  fileP= new File(downloadInfo.getFilePath() + tempSuffix);
              File file = new File(downloadInfo.getFilePath());
                fileP.delete();
                file.delete();
                downloadInfo. setUrlIndex(urlIndex);
                downloadInfo.setTotalLength(0);
                downloadInfo.setDownloadedLength(0);
                lengthAttempts = 0;
                downloadAttempts = 0;
                if (null != callback) {
                    callback.onUrlSwitch(statusError, msg,urlIndex);
                }
                // The restart runs nested on the current call stack and returns only when that
                // whole nested run has finished.
                run();
                return;
            }
        }
        downloadInfo. setUrlIndex(0);

        if (null != callback) {
            callback.onError(statusError, msg,cause);
        }
    }

    private void reportProgress(int totalLength, int downloadedLength) {
        if (null != callback) {
            callback.onProgress(totalLength,downloadedLength);
        }
    }

    /**
     * An unavailable network takes priority over the exception type and gives code 1. Socket, host
     * and service errors give code 2, which may switch the URL; anything else gives 5.
     */
    private Failure classifyException(Exception exception) {
        String cause=describeException(exception);
        if(!isNetworkAvailable(context)) {
            return new Failure(1, "网络连接失败，请联网重试",cause);
        }else if(exception instanceof SocketTimeoutException  || exception instanceof SocketException || exception instanceof UnknownHostException || exception instanceof UnknownServiceException ) {
            return new Failure(2, "文件下载地址错误",cause);
        }else {
            return new Failure(5, "未知错误",cause);
        }
    }
    /**
     * Discards the partial temp file, recreates it empty and zeroes the count, so the next attempt
     * starts from byte 0.
     */
    private Failure writeFailure(File fileP) {
        deleteFile(fileP);
        try {
            fileP. createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        downloadInfo.setDownloadedLength(  0);
        return new Failure(4, "写入随机文件失败，请检查设备存储空间或重启设备。");
    }

    /**
     * Less than 10485760 bytes (1024*1024*10) usable in the download directory gives code 3;
     * otherwise the code is 4.
     */
    private Failure storageWriteFailure() {
        File parent = new File(downloadInfo. getFileDir());
        long lLength = parent.getUsableSpace();
        if (lLength<1024*1024*10){
            return new Failure(3, "存储卡写入失败，存储空间不足，请检查设备剩余存储空间");
        }
        return new Failure(4, "存储卡写入异常，请检查设备存储空间或重启设备。");
    }
    /**
     * Returns true only when an active network exists, reports isConnected, and is in state
     * CONNECTED.
     */
    public boolean  isNetworkAvailable(Context context){
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        boolean result=false;
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                NetworkInfo.State state = info.getState();
                if (state == NetworkInfo.State.CONNECTED) {
                result=true;
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        int totalLength = downloadInfo.getTotalLength();
        if (totalLength <= 0) {
            totalLength = fetchFileLength();
        }
        if (totalLength <= 0 ) {
            return;
        }
        // A false result means the finished file was already reported through finishDownload.
        if (!prepareLocalFile(downloadInfo)||downloadInfo.isCancel()) {
            return;
        }
        if (null != callback) {
            callback.onStart(downloadInfo.getTotalLength(), downloadInfo.getDownloadedLength());
        }
        downloadFile();
    }

    /**
     * Only sets the shared flag; the transfer stops at the next point where the flag is checked.
     */
    public void cancel() {
        downloadInfo.setCancel(true);
    }

    /**
     * Holds a failure code, a message for the user, and an optional diagnostic cause taken from
     * describeException.
     */
    static class Failure {
        int code;
        public Failure(int code, String message) {
            this(code, message, null);
        }

        public Failure(int code, String message, String cause) {
            this.code = code;
            this.message = message;
            this.cause = cause;
        }

        String message;
        String cause;
    }

}
