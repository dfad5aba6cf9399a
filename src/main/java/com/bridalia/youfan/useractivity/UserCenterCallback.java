/*
 * Loads the user's related info for UserCenterActivity. On status 0 it builds a UserRelateInfo
 * from result.user_relate_info, stores it in relateInfo and calls showUserInfo. A non-zero status
 * and transport failures show a fixed toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserCenterCallback implements OperatorCallback
{
    final UserCenterActivity activity;

    UserCenterCallback( UserCenterActivity usercenteractivity )
    {
        activity = usercenteractivity;
    }

    public void error()
    {
        ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void failed()
    {
        ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void success( List list )
    {
        String s = (String)list.get( 0 );
        try
        {
            JSONObject jsonobject = new JSONObject( s );
            int i = jsonobject.getInt( "status" );
            // The nested object is read before the status is checked, so a reply lacking result or
            // user_relate_info throws here whatever its status. That JSON error is only logged,
            // with no toast.
            JSONObject jsonobject1 = jsonobject.getJSONObject( "result" ).getJSONObject( "user_relate_info" );
            if( i == 0 )
            {
                activity.relateInfo = new UserRelateInfo( jsonobject1 );
                activity.showUserInfo();
            } else
            {
                ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
            }
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
        }
    }
}
