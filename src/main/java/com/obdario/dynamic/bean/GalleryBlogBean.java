package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A blog's gallery user list as blog_user_list.php answers it ({errno, content}).
 */
public class GalleryBlogBean extends BaseBean {
}
