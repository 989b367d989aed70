/*
 * Base for a parsed RTSP message: it keeps the raw text in base and the header values read from it
 * in fields. The constructor stores the text and then calls the subclass's build(), which fills
 * the fields. Because build runs inside the super constructor, a subclass field given an
 * initializer would be overwritten after build returns. The replace methods edit base by plain
 * text substitution of "key: old" or "key=old" and then update the field. For that reason, a field
 * must still equal its text in base for the next replace on that key to find anything.
 */
package net.ixvilin.arv.common.rtsp;

import java.util.Scanner;

import net.ixvilin.arv.common.exception.NullRtspPackageException;

public abstract class RtspPackage {

	protected RtspType type;
	protected String  cSeq;
	protected String  agent;
	protected String  source;
	protected String  destination;
	protected String  transport;
	protected String  session;
	protected String  base;
	protected String  clientPort;
	protected String  date;
	
	protected Scanner scanner;
	
	/**
	 * A null text is rejected before build runs, so build never sees a null base through this
	 * path.
	 */
	public RtspPackage(String base) throws NullRtspPackageException{
		if (base == null)
			throw new NullRtspPackageException("The package base is null.");
		setBase(base);
		build();
	}
	
	protected abstract void build();
	
	/**
	 * For example pair("CSeq", "3") gives "CSeq: 3"; pairInLine gives "CSeq=3".
	 */
	public String pair(String key, String value) {
		return key + Constants.PAIR_SEP + value;
	}
	
	public String pairInLine(String key, String value) {
		return key + Constants.IN_LINE_PAIR_SEP + value;
	}
	
	/**
	 * For example replace("CSeq", "3", "7") turns "CSeq: 3" into "CSeq: 7". If the old pair is
	 * absent, base stays unchanged with no error.
	 */
	public void replace(String key, String oldVal, String value) {
		replace(pair(key, oldVal), pair(key, value));
	}

	/**
	 * String.replace changes every occurrence in the whole message, not only the first.
	 */
	public void replace(String old, String replacement) {
		base = base.replace(old, replacement);
	}
	
	public void replaceInLine(String key, String oldVal, String value) {
		replace(pairInLine(key, oldVal), pairInLine(key, value));
	}

	/**
	 * The current field is the search value, so the setter must come after the text edit; swapped,
	 * the search would look for the new value.
	 */
	public void replaceDest(String value) {
		replaceInLine(Constants.DESTINATION, destination, value);
		setDestination(value);
	}
	
	public void replaceSource(String value) {
		replaceInLine(Constants.SOURCE, source, value);
		setSource(value);
	}
	
	public void replaceCP(String value) {
		replaceInLine(Constants.CLIENT_PORT, clientPort, value);
		setClientPort(value);
	}
	
	/**
	 * CSeq and User-Agent are full header lines, so these use the "key: value" form rather than
	 * the in-line "key=value" form.
	 */
	public void replaceCSeq(String value) {
		replace(Constants.C_SEQ, cSeq, value);
		setcSeq(value);
	}
	
	public void replaceAgent(String value) {
		replace(Constants.AGENT, agent, value);
		setAgent(value);
	}
	
	public RtspType getType() {
		return type;
	}
	public void setType(RtspType type) {
		this.type = type;
	}
	public String getcSeq() {
		return cSeq;
	}
	public void setcSeq(String cSeq) {
		this.cSeq = cSeq;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getTransport() {
		return transport;
	}
	public void setTransport(String transport) {
		this.transport = transport;
	}
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public String getClientPort() {
		return clientPort;
	}
	public void setClientPort(String clientPort) {
		this.clientPort = clientPort;
	}
	public String getBase() {
		return base;
	}
	public void setBase(String base) {
		this.base = base;
	}
	
}
