/*
 * Moves images into the app's vault and back, keeping one ImageDao record per hidden file that
 * maps its new location to its original path, name, size and time. importFile moves, scrambles and
 * records the file, then has ImageUtils remove the original; restoreFile reads the record,
 * unscrambles, moves the file back and drops the record. Both lock on the FileHider instance, so
 * imports and restores through one instance run one at a time. The group methods repeat these per
 * package id, and scanFolders lists MediaStore images grouped by parent folder.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.loader.AppState;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.entity.ImageInfo;
import com.lanvanor.hidefilelibrary.media.FileCipher;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.FileScrambler;
import com.lanvanor.hidefilelibrary.media.ImageUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.RandomFileNames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileHider {
	private static final String TAG = "\u380e";
	
	private Context context;
	/**
	 * The context serves the content resolver queries and gallery updates; scanFolders returns an
	 * empty map when it is null.
	 */
	public FileHider(Context context) {
		this.context = context;
	}

	@SuppressLint("Range")
	public static long getMediaIdByPath(Context context, String path) {
		long mediaId = 0;
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String where = MediaStore.Images.Media.DATA + " =? ";
		Cursor cursor = context.getContentResolver().query(uri, null, where, new String[] { path }, null);
		if (cursor == null) {
			return mediaId;
		}
		if (cursor.moveToFirst()) {
			mediaId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		}
		cursor.close();
		return mediaId;
	}
	
	/**
	 * 获取所有图片文件夹，图片集合方式
	 * 
	 * @return
	 */
	public HashMap<String, List<String>> scanFolders() {
		// Maps each parent folder's absolute path to the image paths in it; rows arrive newest
		// first (DATE_ADDED DESC), so each list keeps that order.
		HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
		// Keyed by path.hashCode(), so two paths with the same hash keep only the later row's id.
		Map<Integer, Long> idCaches = new HashMap<Integer, Long>();
		// 扫描图片
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		if (context == null) {
			return folders;
		}
		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return folders;
		}
		Cursor cursor = cr.query(mImageUri, null, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The per-row try means a row that fails to read is logged and skipped instead of
				// ending the scan.
				try {
					Long _id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
					int iPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = cursor.getString(iPath);
					if (path != null) {
						File file = new File(path);
						File parentFile = file.getParentFile();
						if (parentFile != null) {
							String parentName = parentFile.getAbsolutePath();
							idCaches.put(path.hashCode(), _id);
							if (!folders.containsKey(parentName)) {
								List<String> list = new ArrayList<String>();
								list.add(path);
								folders.put(parentName, list);
							} else {
								folders.get(parentName).add(path);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The shared cache is replaced only when at least one image was read, so an empty scan
			// keeps the previous cache.
			if (idCaches.size() > 0) {
				AppState.idCache = idCaches;
			}
			cursor.close();
		}
		return folders;
	}
	
	/**
	 * 删除已经导入的文件 文件从加密文件夹删除，不恢复到原路径
	 * 
	 * @param filePath
	 */
	public void delFile(String filePath, ImageDao dao) {
		// 删除数据库记录
		dao.deleteByPath(filePath);
		// 删除文件
		File file = new File(filePath);
		// The database record is removed before the file.
		FileDeleter.deleteQuietly(file);
	}

	/**
	 * 更新文件夹名称，名称已存在时返回false
	 * 
	 * @param packageId
	 *            文件夹Id
	 * @param packageName
	 *            新的文件夹名称
	 * @param packageDao
	 *            外部传入的Dao实例
	 * @return
	 */
	public boolean renamePackage(int packageId, String packageName, PackageDao packageDao) {
		// 检查是否存在
		if (packageDao.queryByName(packageName) != null) {
			// Any package already using the name, the one being renamed included, makes this
			// return false without an update.
			return false;
		} else {
			// 更新数据库记录
			boolean flag = packageDao.updateName(packageId, packageName);
			return flag;
		}
	}

	/**
	 * 导入单个文件
	 * 
	 * @param filePath
	 * @param packageId
	 */
	public void importFile(String filePath, int packageId, ImageDao dao) {
		// Serializes imports with restoreFile on this same instance; separate FileHider instances
		// do not exclude each other.
		synchronized (FileHider.this) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and returns no
			// bitmap; if the file cannot be decoded both are -1, giving a resolution of "-1 x -1".
			options.inJustDecodeBounds = true;

			ImageInfo info = new ImageInfo();
			File file = new File(filePath);
			File newFile = new File(AppPaths.encImagePath + RandomFileNames.makeRandomName(file.lastModified()));

			info.fileNameFrom = FileDeleter.getFileName(filePath);
			info.filePathFrom = filePath;
			info.filePathNew = newFile.getAbsolutePath();
			info.fileType = FileDeleter.getFileExtension(info.fileNameFrom);
			// sortOrder carries the package id, tying the record to the group that deleteGroup and
			// restoreGroup query.
			info.sortOrder = packageId;
			// 获取分辨率
			BitmapFactory.decodeFile(info.filePathFrom, options);
			info.resolution = options.outWidth + " x " + options.outHeight;
			// Size and time are read from the original path while the file is still there; after
			// the move that path no longer exists.
			info.size = String.valueOf(file.length());
			info.time = String.valueOf(file.lastModified());
			Logger.logInfo(TAG, info.toString());
			// If moving fails, no record is inserted and the original is not deleted; if scrambling
			// or the insert fails, the moved file is put back at its original path.
			boolean moved = false;
			boolean scrambled = false;
			boolean inserted = false;
			try {
				// move file
				FileDeleter.moveFile(file, newFile);
				moved = true;
				// scramble
				if (!FileScrambler.scrambleFile(newFile)) {
					throw new IOException("Cannot scramble '" + newFile + "'");
				}
				scrambled = true;
				// 添加数据库记录
				dao.insert(info);
				inserted = true;
				Logger.logDebug(TAG, "添加数据库记录");
				// 删除原照片
				ImageUtils.deleteImageFile(context, filePath);
			} catch (IOException | SQLException e) {
				// moved, scrambled and inserted record how far the try got, which decides what
				// this rollback undoes.
				e.printStackTrace();
				// Put a moved file without a record back at its original path.
				if (moved && !inserted) {
					if (scrambled) {
						// decryptFile reverses scrambleFile before the file goes back to its
						// original path.
						FileCipher.decryptFile(info.filePathNew);
					}
					try {
						// A failed move back is only logged, leaving the file at its new path with
						// no record.
						FileDeleter.moveFile(newFile, file);
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 恢复文件，文件恢复到原路径
	 * 
	 * @param filePath
	 */
	public void restoreFile(final String filePath, ImageDao dao) {
		// The record is read before decryption. With no record, the file is left hidden as it is.
		final ImageInfo info = dao.queryByPath(filePath);
		// 还原文件
		synchronized (FileHider.this) {
			// With no record for filePath, nothing is changed.
			if (info != null) {
				FileCipher.decryptFile(filePath);
				// Moves the file to its stored original path and sets its time from the record;
				// only on success are the record deleted and the gallery refreshed.
				if (FileDeleter.moveFileAndSetTime(filePath, info.filePathFrom, info.time)) {
					// 删除数据库记录
					dao.deleteByPath(filePath);
					Logger.logDebug(TAG, "删除数据库记录");
					// 更新照片库
					ImageUtils.refreshGallery(context, info.filePathFrom);
				} else {
					// The move failed: scramble the head again so the file stays hidden.
					FileCipher.decryptFile(filePath);
					Toast.makeText(ImageLoaderConfig.appContext, "\"" + info.filePathFrom + "还原失败，请重试", Toast.LENGTH_SHORT)
							.show();
					String oldNewFilePath = info.filePathFrom;
					oldNewFilePath = oldNewFilePath + "_还原失败";
				}
			}
		}
	}

	/**
	 * 删除文件及数据库记录
	 * 
	 * @param packageId
	 * @return
	 */
	public boolean deleteGroup(int packageId, ImageDao dao, PackageDao packageDao) {
		// Paths of every hidden file whose record belongs to packageId.
		List<String> filePaths = dao.queryPathsByPackage(packageId);
		if (filePaths != null && filePaths.size() > 0) {
			// Records are deleted first; files are removed only when that succeeds, and on failure
			// the method returns false with files and package untouched.
			boolean status = dao.deleteByPackage(packageId);
			if (status) {
				for (int i = 0; i < filePaths.size(); i++) {
					File file = new File(filePaths.get(i).toString());
					FileDeleter.deleteQuietly(file);
				}
			} else {
				return false;
			}
		}

		// Package 1 is emptied but never removed, so deleteGroup(1, ...) returns true once its
		// files are gone; any other id also deletes the package row and returns that result.
		if (packageId != 1) {
			if (!packageDao.deleteById(packageId)) {
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * 还原文件及数据库记录
	 * 
	 * @param packageId
	 * @param dao
	 * @return
	 */
	public boolean restoreGroup(int packageId, ImageDao dao) {
		List<String> filePaths = dao.queryPathsByPackage(packageId);
		if (filePaths != null && filePaths.size() > 0) {
			for (int i = 0; i < filePaths.size(); i++) {
				// Each restoreFile takes the lock on its own, so other imports or restores can run
				// between files.
				restoreFile(filePaths.get(i).toString(), dao);
			}
		}
		// Success means no record is left in the package; one file whose move back failed keeps
		// its record and makes this return false.
		boolean flag = dao.existsInPackage(packageId);
		return !flag;
	}
}
