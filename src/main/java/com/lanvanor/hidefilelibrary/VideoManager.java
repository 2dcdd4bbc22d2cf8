/*
 * Lists the device's videos from the media store and restores or deletes videos that were hidden,
 * keeping the VideoDao records in step with the files on disk. getVideos builds SysVideoInfo
 * entries and gives each one a target path under AppPaths.encVideoPath. The restore and delete
 * methods work on VideoInfo records and their filePathNew. Each removal also deletes a file whose
 * path is filePathNew without its extension. restoreVideos runs restoreVideo one item at a time,
 * reports progress to a Handler, and rescans the DCIM folder once the loop ends.
 */
package com.lanvanor.hidefilelibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.lanvanor.hidefilelibrary.core.VideoDao;
import com.lanvanor.hidefilelibrary.entity.SysVideoInfo;
import com.lanvanor.hidefilelibrary.entity.VideoInfo;
import com.lanvanor.hidefilelibrary.media.FileCipher;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.RandomFileNames;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoManager {
	/**
	 * Log tag for the debug output written by getVideos.
	 */
	private static final String TAG = "\u3ab0";
	
	private Context context;
	public VideoManager(Context context){
		this.context = context;
	}
	
	/**
	 * The hidden file goes through FileCipher.decryptFileLogged before the move, so the file that
	 * is moved back is the processed one.
	 */
	public void restoreVideo(VideoInfo info, VideoDao dao){
		FileCipher.decryptFileLogged(info.filePathNew);

		// The boolean result of the move back to filePathFrom decides the branch; the DAO record
		// is dropped only after a successful move.
		if (FileDeleter.restoreFile(info.filePathNew, info.filePathFrom, null)) {

			dao.deleteByPath(info.filePathNew);

			Uri data = Uri.parse("file://" + info.filePathFrom);
			// Asks the media scanner to index the restored file at its original path, so it shows
			// up again in other apps.
			context.sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
			
			// ---删除去掉扩展名的同名文件
			try {
				// Strips the last extension, so "/dir/abc.mp4" becomes "/dir/abc". If the path has
				// no ".", lastIndexOf returns -1 and substring throws; the catch below swallows
				// that.
				String v = info.filePathNew.substring(0, info.filePathNew.lastIndexOf("."));
				File v1 = new File(v);
				if (v1.exists())
					v1.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// On a failed move nothing is removed: the record and the hidden file both stay, the
			// file scrambled again.
			FileCipher.decryptFileLogged(info.filePathNew);
			String failedPath = info.filePathFrom + "_还原失败";
		}
	}
	
	public void deleteVideos(List<VideoInfo> list, VideoDao dao){
		for (int i = 0; i < list.size(); i++) {
			deleteVideo(list.get(i), dao);
		}
	}
	
	/**
	 * Runs on the caller's thread and restores the videos in list order. After each item it sends
	 * message 11 with arg1 set to the number done so far, so the third video sends arg1 = 3.
	 */
	public void restoreVideos(Handler handler, List<VideoInfo> list, VideoDao dao){
		for (int i = 0; i < list.size(); i++) {
			restoreVideo(list.get(i), dao);

			Message m = handler.obtainMessage();
			m.what = 11;
			m.arg1 = i + 1;
			handler.sendMessage(m);
		}
		// One scan of the public DCIM directory path after the loop, in addition to the per-file
		// broadcasts sent by restoreVideo.
		String realPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/";
		MediaScannerConnection.scanFile(context, new String[] { realPath }, null, null);
	}
	
	/**
	 * The record is removed first, then the extensionless sibling, then the hidden file itself.
	 * This runs even if the file delete later fails.
	 */
	public void deleteVideo(VideoInfo info, VideoDao dao){
		dao.deleteByPath(info.filePathNew);
		// ---删除去掉扩展名的同名文件
		try {
			String v = info.filePathNew.substring(0,info.filePathNew.lastIndexOf("."));
			File v1 = new File(v);
			if (v1.exists())
				v1.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileDeleter.deleteRecursively(new File(info.filePathNew));
	}
	
	/**
	 * Same steps as deleteVideo, keyed by a bare path instead of a VideoInfo.
	 */
	public void deleteFile(String filePath, VideoDao dao){
		dao.deleteByPath(filePath);
		// 删除去掉扩展名的同名文件
		try {
			String v = filePath.substring(0,filePath.lastIndexOf("."));
			File v1 = new File(v);
			if (v1.exists())
				v1.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileDeleter.deleteRecursively(new File(filePath));
	}

	/**
	 * 获取视频
	 */
	public List<SysVideoInfo> getVideos() {
		// Returns an empty list when the resolver gives no cursor. Rows come newest first, ordered
		// by DATE_ADDED descending.
		List<SysVideoInfo> list = new ArrayList<SysVideoInfo>();
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(videoUri, 
				new String[] { MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.MIME_TYPE, 
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.DATE_ADDED,
						MediaStore.Video.Media.DATE_MODIFIED },
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		
		if (cursor == null) {
			return list;
		}
		
		while (cursor.moveToNext()) {
			SysVideoInfo info = new SysVideoInfo();
			info.filePathFrom = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			info.fileNameFrom = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
			info.size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
			info.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
			info.time = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
			// The new hidden path is the video folder plus the row's DATE_MODIFIED text with a
			// random suffix appended by RandomFileNames.
			info.filePathNew = AppPaths.encVideoPath + RandomFileNames.appendRandomSuffix(info.time);
			info.fileType = FileDeleter.getFileType(info.fileNameFrom);
			Logger.logDebug(TAG, info.toString());
			list.add(info);
		}
		Logger.logDebug(TAG, "size" + list.size());
		cursor.close();
		return list;
	}
}
