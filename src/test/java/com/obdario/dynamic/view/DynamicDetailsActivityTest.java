package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 49 (jobs.md): Post detail & comments -- a feed row opens the post's detail screen (the
 * intent DynamicListFragment builds: the post and its row), which loads the post from
 * blognew:/blog_detail.php and its comments from comment_list.php; a comment typed and sent goes
 * to comment_publish.php for that post.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Me");
        ApplicationBase.userInfo = me;
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void aFeedRowOpensThePostWithItsCommentsAndSendsAComment() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\","
                    + "\"nickname\":\"Ann\",\"description\":\"hello feed\",\"comments\":\"1\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"1\",\"data\":[{\"id\":\"9\","
                    + "\"userid\":\"20003\",\"nickname\":\"Bob\",\"content\":\"nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"content\":\"ok\",\"data\":{\"id\":\"10\"}}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            blog.nickname = "Ann";
            blog.description = "hello feed";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();

            RecordedRequest post = server.take("blognew:/blog_detail.php");
            assertNotNull("the post was not loaded", post);
            assertEquals("501", LocalBackend.param(post, "blog_id"));
            RecordedRequest comments = server.take("blognew:/comment_list.php");
            assertNotNull("the comments were not loaded", comments);
            assertEquals("501", LocalBackend.param(comments, "blog_id"));

            ((EditText) detail.findViewById(R.id.et_input_text)).setText("great post");
            detail.findViewById(R.id.textSend).performClick();
            RecordedRequest sent = server.take("blognew:/comment_publish.php");
            assertNotNull("the comment was not sent", sent);
            assertEquals("501", LocalBackend.param(sent, "blog_id"));
            assertEquals("great post", LocalBackend.param(sent, "content"));
        }
    }
}
