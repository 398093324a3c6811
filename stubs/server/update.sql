-- What the replacement server's newer schedule (version 158) changes, on top of the bundled data:
-- the festival gets a fourth day, with one more night in the Boiler Room.
UPDATE AppConfiguration SET value = '2027-06-06' WHERE config_key = 'general_date_end';
INSERT INTO Dates VALUES (4, '2027-06-06');
INSERT INTO Participants (_id, title, subtitle, description, type, sort_order, country, style) VALUES
 (7, 'Night Ferry', 'Techno', 'A live techno duo.', 1, 7, 'NL', 'Techno');
INSERT INTO Events (_id, title, subtitle, description, type, sort_order) VALUES
 (6, 'Extra night', 'Boiler Room', 'One more night, added after the programme was printed.', 0, 6);
INSERT INTO Plays (_id, event_id, venue_id, serie_id, date_start, time_start, date_end, time_end, type, sort_order) VALUES
 (6, 6, 3, 2, '2027-06-06', '22:00:00', '2027-06-07', '02:00:00', 0, 9);
INSERT INTO Casts (_id, play_id, participant_id, date_start, time_start, date_end, time_end, sort_order) VALUES
 (9, 6, 7, '2027-06-06', '22:00:00', '2027-06-07', '02:00:00', 1);
