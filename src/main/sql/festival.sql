-- The festival, in English; lang_<i>.sql translates it and adds the texts of language i.
INSERT INTO AppConfiguration VALUES
 ('general_date_start', '2027-06-03'),
 ('general_date_end', '2027-06-05'),
 ('feature_whats_on', 'true'),
 ('feature_fav_sync', 'true'),
 ('left_menu_open', 'false'),
 ('discover_sortorder', '0'),
 ('deezer_playlist_url', 'http://www.deezer.com/playlist/1001'),
 ('deezer_radio_url', 'http://www.deezer.com/radio-2001'),
 ('deezer_quiz_url', 'http://www.deezer.com/playlist/3001'),
 ('soundcloud_url', 'https://soundcloud.com/northwind-festival/sets/warm-up'),
 ('spotify_url', 'http://media.example/northwind/spotify'),
 ('rdio_url', 'http://media.example/northwind/rdio'),
 ('facebook_attachment_href', 'http://festival.example/northwind'),
 ('facebook_attachment_image', 'http://festival.example/northwind/logo.png'),
 ('fbplaces_placeids', '3000100'),
 ('facebook_page_url', 'http://festival.example/northwind/facebook'),
 ('instagram_page_url', 'http://festival.example/northwind/instagram'),
 ('photos_url', 'http://festival.example/northwind/photos'),
 ('videos_url', 'http://festival.example/northwind/videos'),
 ('twitter_account_url', 'https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=northwindfest'),
 ('twitter_search_url', 'https://api.twitter.com/1.1/search/tweets.json?q=%23northwind'),
 ('twitter_pro_search_url', 'https://api.twitter.com/1.1/search/tweets.json?q=%23northwindpro'),
 ('rss_items', 'item'),
 ('rss_item_title', 'title'),
 ('rss_item_subtitle', 'category'),
 ('rss_item_content', 'description'),
 ('rss_item_content_url', 'link'),
 ('rss_item_date', 'pubDate'),
 ('rss_item_date_format', 'EEE, dd MMM yyyy HH:mm:ss Z'),
 ('rss_item_image_url', 'image');

INSERT INTO Dates VALUES (1, '2027-06-03'), (2, '2027-06-04'), (3, '2027-06-05');

INSERT INTO Venues (_id, title, subtitle, description, type, sort_order, gps_latitude, gps_longitude) VALUES
 (1, 'Harbour Stage', 'Pier 4', 'The big open-air stage by the water.', 0, 1, 59.9075, 10.7530),
 (2, 'Lighthouse Tent', 'North lawn', 'A covered stage for the quieter acts.', 0, 2, 59.9089, 10.7561),
 (3, 'Boiler Room', 'Old warehouse', 'The late-night club in the old warehouse.', 0, 3, 59.9068, 10.7582);

INSERT INTO Series (_id, title, subtitle, description, type, sort_order) VALUES
 (1, 'Main programme', 'Every day', 'The concerts of the festival days.', 0, 1),
 (2, 'Night sessions', 'After midnight', 'DJs and live sets until the early hours.', 0, 2),
 (3, 'Industry programme', 'For professionals', 'Showcases and meetings for the music trade.', 0, 3);

INSERT INTO Events (_id, title, subtitle, description, type, sort_order) VALUES
 (1, 'Opening night', 'Harbour Stage', 'The festival opens with three bands by the water.', 0, 1),
 (2, 'Tent sessions', 'Lighthouse Tent', 'Songwriters and small bands.', 0, 2),
 (3, 'Harbour Friday', 'Harbour Stage', 'The big Friday concerts.', 0, 3),
 (4, 'Boiler Room night', 'Boiler Room', 'Dance until the sun comes up.', 0, 4),
 (5, 'Closing party', 'Harbour Stage', 'The last concert of the festival.', 0, 5),
-- Id 6 of each table is the replacement server's update (stubs/server/update.sql).
 (7, 'Garden afternoon', 'Lighthouse Tent', 'Quiet songs on the lawn.', 0, 7),
 (8, 'Showcase lunch', 'Lighthouse Tent', 'New acts play for the music trade.', 0, 8),
 (9, 'Trade meeting', 'Boiler Room', 'Bookers and labels meet the bands.', 0, 9);
-- The opening night's playlist: the discover grid plays it, the event's page links it.
UPDATE Events SET link1 = 'http://www.deezer.com/playlist/1001' WHERE _id = 1;

-- A participant's type is the festival that lists it: 1 ps, 2 co, 3 oe.
INSERT INTO Participants (_id, title, subtitle, description, type, sort_order, country, style) VALUES
 (1, 'The Paper Kites Club', 'Indie pop', 'A five-piece band with bright guitars.', 1, 1, 'NO', 'Indie pop'),
 (2, 'Marta Vell', 'Songwriter', 'Songs for voice and piano.', 1, 2, 'ES', 'Folk'),
 (3, 'Low Tide Orchestra', 'Post-rock', 'Long instrumental pieces that build slowly.', 1, 3, 'SE', 'Post-rock'),
 (4, 'DJ Lantern', 'House', 'A DJ who plays house records all night.', 1, 4, 'DK', 'House'),
 (5, 'Copper Foxes', 'Rock', 'Loud, fast and short songs.', 2, 5, 'GB', 'Rock'),
 (6, 'Sunny Static', 'Electronic', 'Synthesizers and a live drummer.', 3, 6, 'FI', 'Electronic');

-- Play 4 starts after midnight: it belongs to the night of 4 June. The sort order is the time order.
INSERT INTO Plays (_id, event_id, venue_id, serie_id, date_start, time_start, date_end, time_end, type, sort_order, price, link_ticket) VALUES
 (1, 1, 1, 1, '2027-06-03', '19:00:00', '2027-06-03', '23:30:00', 0, 1, '30 EUR', 'http://festival.example/northwind/tickets/1'),
 (2, 2, 2, 1, '2027-06-04', '17:00:00', '2027-06-04', '19:00:00', 0, 4, '20 EUR', 'http://festival.example/northwind/tickets/2'),
 (3, 3, 1, 1, '2027-06-04', '20:00:00', '2027-06-04', '23:45:00', 0, 5, '35 EUR', 'http://festival.example/northwind/tickets/3'),
 (4, 4, 3, 2, '2027-06-05', '00:30:00', '2027-06-05', '04:00:00', 0, 6, '15 EUR', 'http://festival.example/northwind/tickets/4'),
 (5, 5, 1, 1, '2027-06-05', '21:00:00', '2027-06-05', '23:59:00', 0, 8, '35 EUR', 'http://festival.example/northwind/tickets/5'),
 (7, 7, 2, 1, '2027-06-04', '15:00:00', '2027-06-04', '16:00:00', 0, 3, '10 EUR', 'http://festival.example/northwind/tickets/7'),
 (8, 8, 2, 3, '2027-06-04', '12:00:00', '2027-06-04', '13:00:00', 0, 2, NULL, NULL),
 (9, 9, 3, 3, '2027-06-05', '11:00:00', '2027-06-05', '12:30:00', 0, 7, NULL, NULL);
-- The opening night is a special: the "ps" days list shows it under its first tab. The pro
-- showcase is the special of series 3 (Pro, Schedule: Showcases; the meeting is under Meetings).
UPDATE Plays SET special = 1 WHERE _id IN (1, 8);
-- The garden afternoon is the play of the "ps" days' third tab (generic1 = text 100024).
UPDATE Plays SET generic1 = 'garden' WHERE _id = 7;

INSERT INTO Casts (_id, play_id, participant_id, date_start, time_start, date_end, time_end, sort_order) VALUES
 (1, 1, 1, '2027-06-03', '19:00:00', '2027-06-03', '20:15:00', 1),
 (2, 1, 3, '2027-06-03', '21:30:00', '2027-06-03', '23:30:00', 2),
 (3, 2, 2, '2027-06-04', '17:00:00', '2027-06-04', '19:00:00', 1),
 (4, 3, 5, '2027-06-04', '20:00:00', '2027-06-04', '21:30:00', 1),
 (5, 3, 1, '2027-06-04', '22:00:00', '2027-06-04', '23:45:00', 2),
 (6, 4, 4, '2027-06-05', '00:30:00', '2027-06-05', '02:30:00', 1),
 (7, 4, 6, '2027-06-05', '02:30:00', '2027-06-05', '04:00:00', 2),
 (8, 5, 3, '2027-06-05', '21:00:00', '2027-06-05', '23:59:00', 1),
 (10, 7, 2, '2027-06-04', '15:00:00', '2027-06-04', '16:00:00', 1),
 (11, 8, 6, '2027-06-04', '12:00:00', '2027-06-04', '13:00:00', 1),
 (12, 9, 5, '2027-06-05', '11:00:00', '2027-06-05', '12:30:00', 1);

INSERT INTO MobileHomeScreen VALUES (NULL, 'days'), ('2027-06-03 12:00:00', 'participants');
