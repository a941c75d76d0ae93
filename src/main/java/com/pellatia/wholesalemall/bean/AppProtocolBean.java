package com.pellatia.wholesalemall.bean;

/**
"data": {
id
content
type
modifyTime
enable
version
createDate
},
"message": "成功",
"status": 0
 */
public class AppProtocolBean {
    /**
     * The public fields mirror the data keys listed above.
     */
    public String content;
    public long createDate;
    public boolean enable;
    public String id;
    public long modifyTime;
    public int type;
    public int version;
}
