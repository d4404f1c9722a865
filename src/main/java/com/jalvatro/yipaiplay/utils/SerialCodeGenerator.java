/*
 * Converts integers to digit strings padded with random digits and back, and builds a code from a
 * numeric id. encodeValue and parseCode are inverses of each other. getInstance returns one shared
 * instance, so its Random is shared too.
 */
package com.jalvatro.yipaiplay.utils;

import java.util.Random;

/**
 * 编码类
 */
public class SerialCodeGenerator {
	private Random random = new Random();
	private int offset = 20;

	private static SerialCodeGenerator instance = new SerialCodeGenerator();
	
	public static SerialCodeGenerator getInstance(){
		instance.ensureInitialized();
		return instance;
	}
	
	public SerialCodeGenerator(){
	}
	
	private void ensureInitialized(){

	}
	
	private String randomDigits(int len){
		StringBuffer rs = new StringBuffer();
		for(int i = 0; i<len; i++){
			rs.append(this.random.nextInt(10));
		}
		return rs.toString();
	}
	
	private String randomDigitsWithSuffix(int len){
		StringBuffer rs = new StringBuffer();
		for(int i = 0; i<len; i++){
			rs.append(this.random.nextInt(10));
		}
		return rs.toString() + len;
	}
	
	private String prefixedDigits(int len){
		StringBuffer rs = new StringBuffer();
		rs.append(len+"");
		for(int i = 0; i<len; i++){
			rs.append(this.random.nextInt(10));
		}
		return rs.toString();
	}

	/**
	 * Reads the first and last digits as the padding lengths, parses the digits in between and
	 * adds offset back. For 3482100572: flen 3, slen 2, substring(4, 7) is 100, and the result is
	 * 120. Values under 20 encode with a minus sign, which parseInt accepts.
	 */
	public int parseCode(String code){
		int len = code.length();
		int flen = Integer.parseInt(code.substring(0, 1));
		int slen = Integer.parseInt(code.substring(len-1,len));
		
		return Integer.parseInt(code.substring(flen+1,len-slen-1)) + this.offset;
	}
	
	
	public String encodeValue(Integer value) {
    	// Lengths stay between 1 and 9, so each fits in the single character that parseCode reads.
    	int flen = random.nextInt(9)+1;
    	int slen = random.nextInt(9)+1;
    	// Layout: the digit flen, flen random digits, value minus offset, slen random digits, then
    	// the digit slen. Example: 120 with flen 3 and slen 2 can give 3482100572.
    	return prefixedDigits(flen)+(value-this.offset)+randomDigitsWithSuffix(slen);
	}
	
	int headDigits = 5;
	int tailDigits = 3;
	private final long key = 103212765849137L;
	private String padding = "0";
	
	public String buildCode(String id) {
		long code = 0;
		StringBuffer buffer = new StringBuffer();
		buffer.append("1034");
		int len = "1034".length();
		if(len < 16) {
			for(int i = 0; i < 16-len; i++) {
				buffer.append(this.padding);
			}
			// The prefix plus padding forms the 16-digit number 1034000000000000, and id must
			// parse as a long.
			code = new Long(buffer.toString()) + Long.parseLong(id) - this.key;
		}
		int idLen = id.length();
		
		// An id shorter than 10 characters gets a 0 before its length, so the length field is
		// always two digits. headDigits random digits end both forms, and tailDigits random digits
		// start the longer form.
		return  idLen < 10 ? (code + "0" + idLen + randomDigits(this.headDigits)) : (randomDigits(this.tailDigits) + code + idLen + randomDigits(this.headDigits));
	}
}
