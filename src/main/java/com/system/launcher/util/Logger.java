/*
 * Sends debug and error messages to android.util.Log and runs a background HandlerThread whose
 * FileLogHandler appends lines to, or deletes, the file given by Config.getLogFile(). File
 * requests travel as Messages, so the handler runs them one at a time, in the order they were
 * sent, on that thread. Only onCreate sets fileLog, so onCreate must run before deleteLogFile or
 * any file write.
 */
package com.system.launcher.util;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * just a wrapper of android.util.Log
 */
public class Logger {
    public static final boolean OPEN_LOG = false;
    public static final byte LOG_CONSOLE = 1;
    public static final byte LOG_FILE = 2;
    public static final byte LOG_BOTH = 3;
    private static final byte LOG_NULL = 0;
    private static final byte FILE_LOG_WRITE = 0;
    private static final byte FILE_LOG_DEL = 1;
    /**
     * Only setIsLogged changes this, and only to LOG_CONSOLE or LOG_NULL.
     */
    private static byte logDevice = LOG_CONSOLE;

    public static String TAG = "Launcher";

	private static FileLogHandler fileLog;

    public static void d(String msg) {
        d(TAG, msg, logDevice);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, logDevice);
    }

    public static void d(String tag, String msg,int logDevice) {    
    }
    
    /**
     * Index 0 of a fresh Throwable's stack is this method and index 1 is its caller. The caller's
     * class and line are logged at debug level under tag before the throwable's own trace is
     * printed. A null throwable does nothing.
     */
    public static void e(String tag,Throwable throwable){
    	if(throwable != null){
    		StackTraceElement[] array = new Throwable().getStackTrace();
    		if(array.length > 1){
    			StringBuilder builder = new StringBuilder();
    			builder.append("class : ").append(array[1].getClassName()).append("; line : ")
    			.append(array[1].getLineNumber());
    			Log.d(tag, builder.toString());
    		}
    		throwable.printStackTrace();
    	}
    }
    
    public static void e(String msg) {    
        Log.e(TAG, msg);
    }
    
    public static void e(Throwable throwable){
        Log.e(TAG, "error",throwable);
    }
    
    private static void writeToLog(String log){
        	if(log != null){
        		Message msg = fileLog.obtainMessage(FILE_LOG_WRITE);
        		msg.obj = log;
        		fileLog.sendMessage(msg);
        	}
    }
    
    public static void deleteLogFile() {
    	Message msg = fileLog.obtainMessage(FILE_LOG_DEL);
    	fileLog.sendMessage(msg);
    }
    
    /**
     * True for any logDevice other than LOG_NULL.
     */
    public static boolean getIsLogged() {
        return logDevice != LOG_NULL;
    }

    public static void setIsLogged(boolean log) {
        if (log) {
            logDevice = LOG_CONSOLE;
        } else {
            logDevice = LOG_NULL;
        }
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * Keeps the log file and its open stream between messages, so successive writes reuse one
     * append stream.
     */
    private static class FileLogHandler extends Handler{

    	private FileOutputStream logOutput;
        private File logFile;
        
        FileLogHandler(Looper looper) {
			super(looper);
		}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case FILE_LOG_WRITE:
				String log = null;
				try {
					// Appends a newline so each message is one line in the file; any exception
					// while writing is caught and that line is lost.
					log = (String) msg.obj + "\n";
					if (log != null) {
						byte[] logData = log.getBytes("UTF-8");
						getLogOutput().write(logData, 0, logData.length);
					}
				}catch (Exception e) {}
				break;
				// Closes and nulls the stream before deleting, so the next write goes through
				// getLogOutput and opens a new stream. FileOutputStream then creates the file
				// again.
				case FILE_LOG_DEL:
					try {
						if (logOutput != null) {
							logOutput.close();
							logOutput = null;
						}
						if (logFile == null) {
							logFile = Config.getLogFile();
						}
						logFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			default:
				break;
			}
    	}
    	
    	/**
    	 * Resolves the file on first use and creates it if it is missing. It then opens the stream
    	 * in append mode (true), so earlier content is kept.
    	 */
    	FileOutputStream getLogOutput() throws Exception {
            if (logFile == null) {
                    logFile = Config.getLogFile();
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
            }
            if (logOutput == null) {
                logOutput = new FileOutputStream(logFile, true);
            }
            return logOutput;
        }
    }
    
    /**
     * Each call starts a new background thread and replaces fileLog; messages already sent to the
     * previous handler still run on its thread.
     */
    public static void onCreate(){
    	HandlerThread logThread = new HandlerThread("LOG_FILE", Process.THREAD_PRIORITY_BACKGROUND);
		logThread.start();
		fileLog = new FileLogHandler(logThread.getLooper());
    }
    
}
