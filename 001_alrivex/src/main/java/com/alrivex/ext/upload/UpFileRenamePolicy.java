/*
 * Files an uploaded temporary file in the web root and returns a FileInfo describing it. The
 * target directory comes from the extension's category and today's date, and the file gets a
 * random UUID-based name. rename builds the stored path, creates any missing directories and
 * renames the file into place. For images it also writes a resized copy next to it with a
 * "_mobile" suffix through ImageKit. getFileType sorts extensions into IMAGE, MEDIA, FILE or
 * UNKNOWN, and that category's lowercase name becomes a directory level.
 */
package com.alrivex.ext.upload;

import com.alrivex.kit.ImageKit;
import com.google.common.io.Files;
import com.jfinal.core.JFinal;
import com.jfinal.kit.PathKit;
import com.jfinal.kit.PropKit;
import com.jfinal.kit.StrKit;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UpFileRenamePolicy {

	public static enum FileType {
		FILE, MEDIA, IMAGE, UNKNOWN
	};

	public static FileInfo rename(File f) {
		FileInfo fileInfo = new FileInfo();
		String webRoot = PathKit.getWebRootPath();
		String saveDir = JFinal.me().getConstants().getBaseUploadPath();
		String ext = getFileExt(f.getName());
		fileInfo.setName(Files.getNameWithoutExtension(f.getName()));
		fileInfo.setExt(ext);
		// A blank base upload path falls back to "upload", so for "photo.png" saveDir becomes
		// "upload/image" (with the platform separator).
		saveDir = StrKit.isBlank(saveDir) ? "upload" : saveDir;
		saveDir += File.separator + getFileType(ext).toString().toLowerCase();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String dateDir = dateFormat.format(new Date());
		String baseName = UUID.randomUUID().toString().replaceAll("-", "");
		// Extensions jsp, jspf, jspx and xsp, in any letter case, are dropped, so such files are
		// stored with no extension at all.
		String suffix = ext.matches("(?i)jsp[fx]?|xsp") ? "" : "." + ext;
		StringBuilder newFileName = new StringBuilder().append(File.separator).append(saveDir).append(File.separator).append(dateDir).append(File.separator)
				.append(baseName).append(suffix);
		// The mobile name always keeps the extension and is only used when the file is an image.
		StringBuilder newMobileFileName = new StringBuilder().append(File.separator).append(saveDir).append(File.separator).append(dateDir).append(File.separator)
				.append(baseName).append("_mobile.").append(ext);
		fileInfo.setPath(newFileName.toString());
		// The remote prefix only changes the path reported in FileInfo. The file on disk still
		// goes under the local web root.
		if (!StrKit.isBlank(PropKit.get("remote.rescoures", ""))) {
			fileInfo.setPath(PropKit.get("remote.rescoures", "") + fileInfo.getPath());
		}
		File dest = new File(webRoot + newFileName.toString());
		File dir = dest.getParentFile();
		// Creates the dated directory on first use each day, e.g. upload/image/yyyyMMdd.
		if (!dir.exists())
			dir.mkdirs();
		f.renameTo(dest);
		// Only IMAGE files get a second, resized copy. An IOException from resizing is swallowed,
		// leaving just the original.
		if (getFileType(ext).equals(UpFileRenamePolicy.FileType.IMAGE)) {
			try {
				ImageKit.resize(dest, new File(webRoot + newMobileFileName.toString()), 300);
			}
			catch (IOException e) {
			}
		}
		return fileInfo;
	}

	public static String getFileExt(String fileName) {
		return Files.getFileExtension(fileName);
	}

	/**
	 * The maps are rebuilt on every call and lookups are case-sensitive, so "JPG" or an empty
	 * extension yields UNKNOWN.
	 */
	private static FileType getFileType(String extName) {
		FileType ft = null;
		Map<String, FileType> image = new HashMap<String, FileType>();
		image.put("jpg", FileType.IMAGE);
		image.put("gif", FileType.IMAGE);
		image.put("png", FileType.IMAGE);
		image.put("bmp", FileType.IMAGE);
		image.put("webp", FileType.IMAGE);
		image.put("raw", FileType.IMAGE);
		image.put("tif", FileType.IMAGE);
		image.put("jpeg", FileType.IMAGE);
		Map<String, FileType> media = new HashMap<String, FileType>();
		media.put("mp3", FileType.MEDIA);
		media.put("mp4", FileType.MEDIA);
		media.put("rmvb", FileType.MEDIA);
		media.put("flv", FileType.MEDIA);
		media.put("swf", FileType.MEDIA);
		media.put("wmv", FileType.MEDIA);
		media.put("amr", FileType.MEDIA);
		media.put("wma", FileType.MEDIA);
		media.put("avi", FileType.MEDIA);
		media.put("mpg", FileType.MEDIA);
		media.put("mpeg", FileType.MEDIA);
		Map<String, FileType> file = new HashMap<String, FileType>();
		file.put("rar", FileType.FILE);
		file.put("zip", FileType.FILE);
		file.put("doc", FileType.FILE);
		file.put("docx", FileType.FILE);
		file.put("ppt", FileType.FILE);
		file.put("pptx", FileType.FILE);
		file.put("xls", FileType.FILE);
		file.put("xlsx", FileType.FILE);
		file.put("pdf", FileType.FILE);
		file.put("ipa", FileType.FILE);
		file.put("apk", FileType.FILE);
		file.put("pdf", FileType.FILE);
		file.put("txt", FileType.FILE);
		file.put("json", FileType.FILE);
		// Categories are tried in order image, media, file, and the first map that holds the
		// extension decides.
		if (image.get(extName) != null && image.get(extName).equals(FileType.IMAGE)) {
			ft = FileType.IMAGE;
		}
		else if (media.get(extName) != null && media.get(extName).equals(FileType.MEDIA)) {
			ft = FileType.MEDIA;
		}
		else if (file.get(extName) != null && file.get(extName).equals(FileType.FILE)) {
			ft = FileType.FILE;
		}
		else {
			ft = FileType.UNKNOWN;
		}
		return ft;
	}
}
