/*
 * Mutable bean with no checks, filled and read only through its setters and getters; whether ext
 * includes the dot is left to whoever fills it.
 */
package com.alrivex.ext.upload;

/**
 * 上传后的文件信息：原文件名（不含扩展名）、扩展名、访问路径
 */
public class FileInfo {
	private String name;
	private String ext;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
