-- Schedule database: one per language, bundled as assets/schedule_<language index>.sqlite.
-- Dates are SQLite text dates ('2027-06-03'), times SQLite text times ('21:30:00').
CREATE TABLE AppConfiguration (config_key TEXT PRIMARY KEY, value TEXT);
CREATE TABLE Dates (_id INTEGER PRIMARY KEY, date TEXT);
CREATE TABLE Venues (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT, type INTEGER, special INTEGER DEFAULT 0, sort_order INTEGER,
  photo_credit TEXT, photo_credit2 TEXT, link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT, gps_latitude REAL, gps_longitude REAL);
CREATE TABLE Series (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT, type INTEGER, special INTEGER DEFAULT 0, sort_order INTEGER,
  photo_credit TEXT, photo_credit2 TEXT, link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT);
CREATE TABLE Events (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT, type INTEGER, special INTEGER DEFAULT 0, sort_order INTEGER,
  photo_credit TEXT, photo_credit2 TEXT, link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT);
CREATE TABLE Participants (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT, type INTEGER, special INTEGER DEFAULT 0, sort_order INTEGER,
  photo_credit TEXT, photo_credit2 TEXT, link1 TEXT, link2 TEXT, link3 TEXT, link4 TEXT, link5 TEXT, link6 TEXT,
  generic1 TEXT, generic2 TEXT, generic3 TEXT, generic4 TEXT, generic5 TEXT, generic6 TEXT, country TEXT, style TEXT);
CREATE TABLE Plays (_id INTEGER PRIMARY KEY, event_id INTEGER, venue_id INTEGER, serie_id INTEGER, date_start TEXT, time_start TEXT,
  date_end TEXT, time_end TEXT, type INTEGER, special INTEGER DEFAULT 0, sort_order INTEGER, generic1 TEXT, price TEXT, link_ticket TEXT);
CREATE TABLE Casts (_id INTEGER PRIMARY KEY, play_id INTEGER, participant_id INTEGER, date_start TEXT, time_start TEXT,
  date_end TEXT, time_end TEXT, sort_order INTEGER);
-- The app's texts (type 0: interface strings by number, type 1: their singular form for a
-- quantity of one) and content fields (type 5: a title, type 4: an HTML body).
CREATE TABLE Texts (foreign_id INTEGER, type INTEGER, value TEXT, PRIMARY KEY (foreign_id, type));
-- Route of the home screen from a moment on; a row without a date is the default.
CREATE TABLE MobileHomeScreen (date_start TEXT, feature_url TEXT);
