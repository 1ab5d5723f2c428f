package com.alrivex.core.exception.exception;

	/** 业务上的异常请使用或者继承此类*/
	public class BusinessException extends RuntimeException {
		
		//错误码
		public String errorNo = null;
		
		public String message1 = null;
		public String message2 = null;
		public String message3 = null;
		public String message4 = null;
		
		public BusinessException() {		
		}		

		public BusinessException(String message) {
			super(message);
		}
		
		public static BusinessException getBusinessException(String errorNo,String message){
			BusinessException  businessException= new BusinessException(message);
			businessException.setErrorNo(errorNo);
			return businessException;
		}
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Builds from a cause and takes an error code from messages like "ORA-1: ORA001::bad
		 * input". Cut at "ORA-" gives the same text, cut after the first colon and trimmed gives
		 * "ORA001::bad input", and the code is "ORA001".
		 */
		public BusinessException(Throwable cause) {
			super(cause);
			
			String msg = cause.getMessage();
			if(msg == null){
				msg = "";
			}
			
			if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
				if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
					msg = msg.substring(msg.indexOf("ORA-"));//去掉前缀
					// The colon is searched after the "ORA-" cut, so a colon earlier in the
					// message is ignored.
					msg = msg.substring(msg.indexOf(":")+1);//去掉前缀
					msg = msg.trim();//去掉空格
					
					// A code is kept only when the text after the colon itself starts with "ORA"
					// and contains "::".
					if(msg.indexOf("ORA") == 0 && msg.indexOf("::") >= 0){
						String temp = msg.substring(0, msg.indexOf("::"));
						if(temp != null && !"".equals(temp.trim())){
							this.errorNo = temp;
						}						
					}					
				}
			}
		
			//继承原异常的错误码
			if(cause instanceof BusinessException){
				this.errorNo = ((BusinessException)cause).errorNo;
			}			
		}
		
		/**
		 * Leaves errorNo null; message1 to message4 serve getMessage(language).
		 */
		public static BusinessException getBusinessExceptionI18n(String message,String message1,String message2,String message3,String message4){
			BusinessException  businessException= new BusinessException(message);
			businessException.message1 = message1;
			businessException.message2 = message2;
			businessException.message3 = message3;
			businessException.message4 = message4;
			return businessException;
		}
		
		/**
		 * The errorNo given here overwrites any code parsed from or inherited from the cause.
		 */
		public static BusinessException getBusinessException(String errorNo,Throwable cause){
			BusinessException  businessException= new BusinessException(cause);
			businessException.setErrorNo(errorNo);
			return businessException;
		}

		/**
		 * Inherits errorNo only from a BusinessException cause; no ORA parsing is done here.
		 */
		public BusinessException(String message, Throwable cause) {
			super(message, cause);
			
			//继承原异常的错误码
			if(cause instanceof BusinessException){
				this.errorNo = ((BusinessException)cause).errorNo;
			}
		}
		
		
		public static BusinessException getBusinessException(String errorNo, String message, Throwable cause){
			BusinessException  businessException= new BusinessException(message,cause);
			businessException.setErrorNo(errorNo);
			return businessException;
		}
		
		/**
		 * 返回非ORA-0000错误外层的简要错误提示信息	
		 */
		@Override  
		public String getMessage() {
			String msg = super.getMessage();
			
			if(msg == null){
				msg = "";
			}
			
			if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
				if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
					msg = msg.substring(msg.indexOf("ORA-"));//去掉前缀
					msg = msg.substring(msg.indexOf(":")+1);//去掉前缀
					msg = msg.trim();//去掉空格
					
					if(msg.indexOf("ORA") == 0 && msg.indexOf("::") >= 0){
						msg = msg.substring(msg.indexOf("::")+2);
						
						if(msg.indexOf("ORA-") >= 0){
							msg = msg.substring(0,msg.indexOf("ORA-"));
						}
					}
				}
			}
			
			return msg;
		}
		
		/**
		 * 返回按照语言国际化的异常信息
		 * @param language
		 * @return
		 */
		public String getMessage(String language){
			String  msg = "";
			if("1".equals(language)){
				msg = this.message1;
			}else if("2".equals(language)){
				msg = this.message2;
			}else if("3".equals(language)){
				msg = this.message3;
			}else if("4".equals(language)){
				msg = this.message4;
			}
			
			if(msg != null && !"".equals(msg.trim())){
				return msg;
			}
			
			msg = super.getMessage();
			
			if(msg == null){
				msg = "";
			}
			
			if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
				if(msg.indexOf("ORA-") >= 0 && msg.indexOf(":") >= 0){
					msg = msg.substring(msg.indexOf("ORA-"));//去掉前缀
					msg = msg.substring(msg.indexOf(":")+1);//去掉前缀
					msg = msg.trim();//去掉空格
					
					if(msg.indexOf("ORA") == 0 && msg.indexOf("::") >= 0){
						msg = msg.substring(msg.indexOf("::")+2);
						
						if(msg.indexOf("ORA-") >= 0){
							msg = msg.substring(0,msg.indexOf("ORA-"));
						}
					}
				}
			}
			if(this.errorNo != null && !"".equals(this.errorNo)){
				return msg;
			}else{
				return msg;
			}
			
		}
		
		
		public void setErrorNo(String errorNo) {
			this.errorNo = errorNo;
		}
		
		
		
	}
