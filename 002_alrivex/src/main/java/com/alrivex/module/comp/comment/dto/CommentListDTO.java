package com.alrivex.module.comp.comment.dto;

/**
 * 数据传输对象
 * 
 */
public class CommentListDTO{
	
}
