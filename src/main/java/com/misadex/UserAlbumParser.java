/*
 * Turns a user-album JSON response into DragUserAlbumInfo items and records the album's photo ids
 * locally. Besides building the list, it sets two static fields on UserInfoDetailActivity and
 * saves or clears the id list in LocalDataStore under rensavioName.
 */
package com.misadex;

import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAlbumParser
{
	public static ArrayList<DragUserAlbumInfo> parseAlbum(String json, String rensavioName)
	{
		ArrayList<DragUserAlbumInfo> data         = new ArrayList<DragUserAlbumInfo>();
		StringBuilder                localPicids = new StringBuilder();
		// Empty json returns an empty list, while json that cannot be parsed returns null.
		if (!StringUtils.isEmpty(json))
		{
			org.json.JSONObject jsonObject = JsonUtils2.parseJsonObject(json, false);
			if (jsonObject == null)
			{
				return null;
			}

			try
			{
				UserInfoDetailActivity.sourceTab = jsonObject.getString("avatar_share");
				UserInfoDetailActivity.sourceIndex = jsonObject.getString("");
				JSONArray photo      = jsonObject.getJSONArray("photos");
				int       ord        = 0;
				JSONObject photoInfo = null;
				DragUserAlbumInfo info;
				for (int i = 0; i < photo.length(); i++)
				{
					photoInfo = (JSONObject) photo.get(i);
					info = new DragUserAlbumInfo();
					info.m_id = photoInfo.getInt("");
					// Entries with an id of 0 or less are skipped, but ord still advances, so
					// m_ord is the index in the photos array: ids [0, 5, 7] give ord 1 and 2.
					if (info.m_id > 0)
					{
						info.m_ord = ord;
						if (photoInfo.has(""))
						{
							// Counts arrive as strings and are parsed to long; a non-numeric value
							// throws NumberFormatException, which is caught below and ends the
							// loop.
							info.m_treadCount = Long.parseLong(photoInfo.getString(""));
						}
						if (photoInfo.has("praise"))
						{
							info.m_praiseCount = Long.parseLong(photoInfo.getString("praise"));
						}
						if (photoInfo.has("thumb"))
						{
							info.m_icoNetWorkUrl = photoInfo.getString("thumb");
						}
						if (photoInfo.has("large"))
						{
							info.m_imageNetWorkUrl = photoInfo.getString("large");
						}
						if (photoInfo.has("description"))
						{
							info.m_desc = photoInfo.getString("description");
						}
						info.m_rensavioName = rensavioName;
						if (photoInfo.has("share"))
						{
							info.share = photoInfo.getString("share");
						}
						if (photoInfo.has("price"))
						{
							info.price = photoInfo.getString("price");
						}
						if (photoInfo.has("is_praise"))
						{
							info.is_praise = photoInfo.getString("is_praise");
						}
						if (photoInfo.has("unlock_times"))
						{
							info.unlock_times = photoInfo.getString("unlock_times");
						}
						if (photoInfo.has("status"))
						{
							info.status = photoInfo.getString("status");
						}
						if (photoInfo.has("width"))
						{
							info.width = photoInfo.getInt("width");
						}
						if (photoInfo.has("height"))
						{
							info.height = photoInfo.getInt("height");
						}
						if (LocalDataStore.shouldShow(info))
						{
							data.add(info);
						}
						// Every accepted id is recorded, even when shouldShow hides the item,
						// giving a list such as "5,7".
						if (localPicids.length() > 0)
						{
							localPicids.append(",");
						}

						localPicids.append(info.m_id);

					}
					ord++;
				}
				// 保存本次解析到的图片ID；相册为空时清除本地记录
				if (localPicids.length() > 0)
				{
					LocalDataStore.savePhotoIds(rensavioName, localPicids.toString());
				} else if (photo.length() <= 0)
				{
					// Reached only for an empty photos array; a non-empty array with no positive
					// ids leaves the stored ids untouched.
					LocalDataStore.clearPhotoIds(rensavioName);
				}

			} catch (JSONException e)
			{
				// Both catches return the items parsed so far, and the id list is not saved.
				AppLog.debug("ERROR==" + e.getLocalizedMessage());
				AppLogs.logException(e);
			} catch (Exception e)
			{
				AppLogs.logException(e);
			}

		}
		return data;
	}
}
