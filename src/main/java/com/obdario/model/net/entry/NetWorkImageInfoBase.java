/*
 * Serializable record for one network image: an id, an icon URL, a full image URL and a downloaded
 * flag, all starting at zero, null or false.
 */
package com.obdario.model.net.entry;

import java.io.Serializable;

public class NetWorkImageInfoBase implements Serializable {

	public static final long serialVersionUID = 1L;
	
	public long m_id = 0;
	public String m_icoNetWorkUrl = null;
	public String m_imageNetWorkUrl = null;
	public boolean m_downLoad = false;
	
}
