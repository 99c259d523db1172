package dev.timon.logutils.webserver.api;

/**
 * The no-argument constructor starts as a 500 with a placeholder body, so a handler that sets
 * nothing still returns an error.
 */
public class APIResponse
{
	private static final String RESPONSE_NOT_PARSABLE = "500 The API response is not parsable. Make sure to include a toString() Method in the response object or add special treatment in JSONConverter.";
	
	private int responseCode;
	private Object responseObject;
	private String responseContentType;
	
	/**
	 * Creates a APIResponse.
	 * Example Usage:
	 * APIResponse response = new APIResponse();
	 * response.setResponseCode(200);
	 * response.setResponseObject("");
	 * response.setResponseContentType("text/html");
	 */
	APIResponse() {
		this.responseCode = 500;
		this.responseObject = "No Response was provided.";
		this.responseContentType = "application/json";
	}
	
	/**
	 * Creates a APIResponse.
	 * @param responseCode HTTP Response Code
	 * @param responseObject The Object to send. Do the Parsing of the Object in the JSONConverter. Make sure, that the object does not need to be parsed. Alternatively add a toString() Method.
	 * @param responseContentType The ContentType to be sendet in the Headers. application/json for Objects or text/html for html-pages etc.
	 */
	APIResponse(int responseCode, Object responseObject, String responseContentType) {
		this.responseCode = responseCode;
		this.responseObject = responseObject;
		this.responseContentType = responseContentType;
	}
	
	/**
	 * set the HTTP Response Code
	 * @param responseCode
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	
	/**
	 * set the Response Object
	 * @param responseObject A Object representing the response. It is preferred to have Objects as they can be converted to JSON by the JSONConverter. Alternatively use strings if you are sure that they have been parsed correctly.
	 */
	public void setResponseObject(Object responseObject) {
		this.responseObject = responseObject;
	}
	
	/**
	 * set the Response ContentType. Default is application/json. It is recommended to use true JSON values.
	 * @param responseContentType
	 */
	public void setResponseContentType(String responseContentType) {
		this.responseContentType = responseContentType;
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	/**
	 * @return This will return the set ContentType but filter the prefix "done:"
	 */
	public String getResponseContentType() {
		// "done:" is a marker carried inside the content type and is stripped for callers, so
		// "done:text/html" returns "text/html".
		if (this.responseContentType.startsWith("done:")) {
			return this.responseContentType.substring("done:".length());
		}
		return this.responseContentType;
	}
	
	/**
	 * If the string "done:" is prepended to the ContentType, then this will be true.
	 */
	public boolean isDone() {
		return this.responseContentType.startsWith("done:");
	}
	
	public String getString() {
		try {
			// A null responseObject throws a NullPointerException here, which the catch turns into
			// the fixed error text.
			return this.responseObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			
			// Building the body can change the status to 500, so read the body before reading the
			// response code.
			this.responseCode = 500;
			return RESPONSE_NOT_PARSABLE;
		}
	}
	
	public String getJSON(){
		try {
			// A conversion failure also sets the status to 500, as in getString.
			return JSONConverter.toJson(this.responseObject);
		} catch (Exception e) {
			e.printStackTrace();
			
			this.responseCode = 500;
			return RESPONSE_NOT_PARSABLE;
		}
	}
}
