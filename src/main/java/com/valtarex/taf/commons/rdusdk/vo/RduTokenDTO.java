/*
 * Holds an access and refresh token pair, their recommended-refresh and expiry dates, a state flag
 * and an rduIp string, plus two locks for callers. No method here acquires either lock, so callers
 * must take them around reads and updates.
 */
package com.valtarex.taf.commons.rdusdk.vo;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class RduTokenDTO {
	
	private String accessToken;
	
	private String refreshToken;
	
	/**
	 * The locks from getReadLock and getWriteLock both come from this one instance, so writers
	 * exclude readers only while this field is not replaced.
	 */
	private ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
	
	private ReentrantLock reentrantLock = new ReentrantLock();
	
	private Date recommendRefreshDate;
	
	private Date expiresDate;
	
	/**
	 * Starts false, but as a boxed Boolean it can be set to null, so getState may return null.
	 */
	private Boolean state = false;
	
	private String rduIp;
	
	public ReadLock getReadLock(){
		return reentrantReadWriteLock.readLock();
	}
	
	public WriteLock getWriteLock() {
		return reentrantReadWriteLock.writeLock();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
	

	public ReentrantReadWriteLock getReentrantReadWriteLock() {
		return reentrantReadWriteLock;
	}

	public ReentrantLock getReentrantLock() {
		return reentrantLock;
	}

	public Date getRecommendRefreshDate() {
		return recommendRefreshDate;
	}

	public Date getExpiresDate() {
		return expiresDate;
	}

	public Boolean getState() {
		return state;
	}

	public String getRduIp() {
		return rduIp;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * After a replacement, threads holding a lock from the previous instance and threads calling
	 * getReadLock or getWriteLock afterwards hold locks of different instances.
	 */
	public void setReentrantReadWriteLock(ReentrantReadWriteLock reentrantReadWriteLock) {
		this.reentrantReadWriteLock = reentrantReadWriteLock;
	}

	public void setReentrantLock(ReentrantLock reentrantLock) {
		this.reentrantLock = reentrantLock;
	}

	public void setRecommendRefreshDate(Date recommendRefreshDate) {
		this.recommendRefreshDate = recommendRefreshDate;
	}

	public void setExpiresDate(Date expiresDate) {
		this.expiresDate = expiresDate;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public void setRduIp(String rduIp) {
		this.rduIp = rduIp;
	}
	

}
