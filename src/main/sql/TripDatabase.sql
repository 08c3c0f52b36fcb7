-- Schema version 1 and seed data of the bundled database src/main/assets/TripDatabase.db, which
-- DBUtil copies on first start. Rebuild it from /work/main with:
--   python3 src/main/sql/build_db.py
-- (or: rm -f src/main/assets/TripDatabase.db && sqlite3 src/main/assets/TripDatabase.db < src/main/sql/TripDatabase.sql)
-- The qyerapp table is not here: upgrade step 2 (DBUpdater.upgradeVersion2) creates it.

PRAGMA user_version = 1;

BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

-- template_type: 0 user, 1 template, 2 hidden template; title_bk restores a template's title
CREATE TABLE trip (_id integer primary key autoincrement, title text, title_bk text default '', cover_name text default '', sort integer default 0, template_type integer default 0);

CREATE TABLE trip_city (_id integer primary key autoincrement, city_name text, trip_id integer, template_type integer default 0);

CREATE TABLE packclass (_id integer primary key autoincrement, name text, parent_id integer default 0);

-- custom_type: 0 built-in, 1 user-defined
CREATE TABLE packitem (_id integer primary key autoincrement, name text, custom_type integer default 1, sort integer default 0, class_id integer);

CREATE TABLE trip_packitem (_id integer primary key autoincrement, name text, sort integer default 0, item_id integer default 0, class_id integer, class_id_bk integer default 0, trip_id integer, selected integer default 1, checked integer default 0, template_type integer default 0);

-- times are seconds
CREATE TABLE advert (_id integer primary key autoincrement, ad_id integer, app_name text, title text, tag text, open_mode integer default 0, link text, image text, created integer default 0, start_time integer default 0, end_time integer default 0, sort integer default 0);

CREATE TABLE country (_id integer primary key autoincrement, country_id integer, name_cn text, name_py text, name_en text, type integer default 0);

CREATE TABLE city (_id integer primary key autoincrement, city_id integer, country_id integer, name_cn text, name_py text, name_en text, type integer default 0);

-- pack classes: 1 to do, 2 shopping, 3-10 packing, 11 backup, 12 custom (PackClass.PACKCLASS_TYPE_*)
INSERT INTO packclass (_id, name) VALUES (1, '待办');
INSERT INTO packclass (_id, name) VALUES (2, '购物');
INSERT INTO packclass (_id, name) VALUES (3, '证件');
INSERT INTO packclass (_id, name) VALUES (4, '衣物');
INSERT INTO packclass (_id, name) VALUES (5, '洗漱');
INSERT INTO packclass (_id, name) VALUES (6, '电子');
INSERT INTO packclass (_id, name) VALUES (7, '药品');
INSERT INTO packclass (_id, name) VALUES (8, '钱物');
INSERT INTO packclass (_id, name) VALUES (9, '户外');
INSERT INTO packclass (_id, name) VALUES (10, '杂物');
INSERT INTO packclass (_id, name) VALUES (11, '备用');
INSERT INTO packclass (_id, name) VALUES (12, '自定义');

-- built-in pack items (custom_type 0); class 12 holds only the user's own items
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (1, '兑换外币', 0, 1, 1);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (2, '预订酒店', 0, 2, 1);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (3, '办理签证', 0, 3, 1);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (4, '确认航班', 0, 4, 1);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (5, '关好门窗', 0, 5, 1);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (6, '化妆品', 0, 6, 2);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (7, '特产', 0, 7, 2);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (8, '明信片', 0, 8, 2);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (9, '纪念品', 0, 9, 2);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (10, '护照', 0, 10, 3);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (11, '身份证', 0, 11, 3);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (12, '签证复印件', 0, 12, 3);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (13, '机票行程单', 0, 13, 3);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (14, '酒店订单', 0, 14, 3);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (15, 'T恤', 0, 15, 4);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (16, '外套', 0, 16, 4);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (17, '内衣', 0, 17, 4);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (18, '袜子', 0, 18, 4);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (19, '睡衣', 0, 19, 4);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (20, '牙刷', 0, 20, 5);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (21, '牙膏', 0, 21, 5);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (22, '毛巾', 0, 22, 5);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (23, '洗发水', 0, 23, 5);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (24, '防晒霜', 0, 24, 5);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (25, '手机', 0, 25, 6);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (26, '充电器', 0, 26, 6);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (27, '相机', 0, 27, 6);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (28, '转换插头', 0, 28, 6);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (29, '移动电源', 0, 29, 6);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (30, '感冒药', 0, 30, 7);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (31, '创可贴', 0, 31, 7);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (32, '肠胃药', 0, 32, 7);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (33, '晕车药', 0, 33, 7);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (34, '现金', 0, 34, 8);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (35, '信用卡', 0, 35, 8);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (36, '零钱包', 0, 36, 8);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (37, '雨伞', 0, 37, 9);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (38, '太阳镜', 0, 38, 9);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (39, '帽子', 0, 39, 9);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (40, '泳衣', 0, 40, 9);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (41, '笔', 0, 41, 10);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (42, '笔记本', 0, 42, 10);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (43, '水杯', 0, 43, 10);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (44, '旅行枕', 0, 44, 10);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (45, '备用眼镜', 0, 45, 11);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (46, '备用钥匙', 0, 46, 11);
INSERT INTO packitem (_id, name, custom_type, sort, class_id) VALUES (47, '备用电池', 0, 47, 11);

-- template trips 1 and 2: an empty cover_name shows the bundled covers (Trip.getCoverName)
INSERT INTO trip (_id, title, title_bk, cover_name, sort, template_type) VALUES (1, '日本摄影之旅', '日本摄影之旅', '', 1, 1);
INSERT INTO trip (_id, title, title_bk, cover_name, sort, template_type) VALUES (2, '泰国海岛度假', '泰国海岛度假', '', 2, 1);

INSERT INTO trip_city (_id, city_name, trip_id, template_type) VALUES (1, '东京', 1, 1);
INSERT INTO trip_city (_id, city_name, trip_id, template_type) VALUES (2, '京都', 1, 1);
INSERT INTO trip_city (_id, city_name, trip_id, template_type) VALUES (3, '曼谷', 2, 1);
INSERT INTO trip_city (_id, city_name, trip_id, template_type) VALUES (4, '普吉岛', 2, 1);

INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (1, '预订酒店', 1, 2, 1, 1, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (2, '确认航班', 2, 4, 1, 1, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (3, '特产', 3, 7, 2, 2, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (4, '护照', 4, 10, 3, 3, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (5, '签证复印件', 5, 12, 3, 3, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (6, '外套', 6, 16, 4, 4, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (7, '牙刷', 7, 20, 5, 5, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (8, '相机', 8, 27, 6, 6, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (9, '转换插头', 9, 28, 6, 6, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (10, '移动电源', 10, 29, 6, 6, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (11, '现金', 11, 34, 8, 8, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (12, '雨伞', 12, 37, 9, 9, 1, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (13, '兑换外币', 13, 1, 1, 1, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (14, '纪念品', 14, 9, 2, 2, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (15, '护照', 15, 10, 3, 3, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (16, 'T恤', 16, 15, 4, 4, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (17, '防晒霜', 17, 24, 5, 5, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (18, '手机', 18, 25, 6, 6, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (19, '充电器', 19, 26, 6, 6, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (20, '肠胃药', 20, 32, 7, 7, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (21, '信用卡', 21, 35, 8, 8, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (22, '太阳镜', 22, 38, 9, 9, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (23, '帽子', 23, 39, 9, 9, 2, 1, 0, 1);
INSERT INTO trip_packitem (_id, name, sort, item_id, class_id, class_id_bk, trip_id, selected, checked, template_type) VALUES (24, '泳衣', 24, 40, 9, 9, 2, 1, 0, 1);

-- countries (type 0 is searchable) and their cities, matched on country_id
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (1, 1, '日本', 'riben', 'Japan', 0);
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (2, 2, '泰国', 'taiguo', 'Thailand', 0);
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (3, 3, '法国', 'faguo', 'France', 0);
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (4, 4, '韩国', 'hanguo', 'South Korea', 0);
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (5, 5, '美国', 'meiguo', 'United States', 0);
INSERT INTO country (_id, country_id, name_cn, name_py, name_en, type) VALUES (6, 6, '英国', 'yingguo', 'United Kingdom', 0);

INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (1, 1, 1, '东京', 'dongjing', 'Tokyo', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (2, 2, 1, '大阪', 'daban', 'Osaka', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (3, 3, 1, '京都', 'jingdu', 'Kyoto', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (4, 4, 2, '曼谷', 'mangu', 'Bangkok', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (5, 5, 2, '清迈', 'qingmai', 'Chiang Mai', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (6, 6, 2, '普吉岛', 'pujidao', 'Phuket', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (7, 7, 3, '巴黎', 'bali', 'Paris', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (8, 8, 3, '尼斯', 'nisi', 'Nice', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (9, 9, 4, '首尔', 'shouer', 'Seoul', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (10, 10, 4, '济州岛', 'jizhoudao', 'Jeju', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (11, 11, 5, '纽约', 'niuyue', 'New York', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (12, 12, 5, '洛杉矶', 'luoshanji', 'Los Angeles', 0);
INSERT INTO city (_id, city_id, country_id, name_cn, name_py, name_en, type) VALUES (13, 13, 6, '伦敦', 'lundun', 'London', 0);

COMMIT;
