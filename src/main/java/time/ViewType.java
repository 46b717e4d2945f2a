/*
 * Item view-type ids 0 to 8 as int constants, declared on a source-retention annotation.
 */
package time;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 各布局type类型常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ViewType {

    //item 类型
    int VIEW_TYPE_0 = 0;
    int VIEW_TYPE_1 = 1;
    int VIEW_TYPE_2 = 2;
    int VIEW_TYPE_3 = 3;
    int VIEW_TYPE_4 = 4;
    int VIEW_TYPE_5 = 5;
    int VIEW_TYPE_6 = 6;
    int VIEW_TYPE_7 = 7;
    int VIEW_TYPE_8 = 8;

}
