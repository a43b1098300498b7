/*
 * An exception that carries a ResponseState, so JsonResult(Exception) can copy the server's code
 * and message into an error result.
 */
package com.aldemex.fxj.fxjlibrary.http;

public class MessageException extends Exception {
	private static final long serialVersionUID = 4521612743569217434L;
	public ResponseState State;
    
    public MessageException(String message) {
        super(message);
        
        // A plain message is wrapped with code REQUEST_MESSAGE_ERROR, so isOK() reports failure
        // for it.
        this.State = new ResponseState(ReCode.REQUEST_MESSAGE_ERROR, message);
    }
    
    public MessageException(ResponseState state) {
        // Uses the state's errMessage as the exception message.
        super(state.errMessage);
        
        this.State = state;
    }
}
